/*
 * Part of the native stand-ins (see system.c, tun2socks.c): the unix socket both ends use.
 * Opens a unix stream socket s and fills addr for path; a path longer than sun_path goes through
 * its directory (*dir, to close after bind/connect). Returns s, or -1.
 */
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

static int unix_socket(const char *path, struct sockaddr_un *addr, int *dir) {
    int s = socket(AF_UNIX, SOCK_STREAM, 0);
    *dir = -1;
    if (s < 0) return -1;
    memset(addr, 0, sizeof *addr);
    addr->sun_family = AF_UNIX;
    if (strlen(path) < sizeof addr->sun_path) {
        strcpy(addr->sun_path, path);
    } else {
        const char *slash = strrchr(path, '/');
        char parent[4096];
        if (slash == NULL || (size_t)(slash - path) >= sizeof parent) { close(s); return -1; }
        memcpy(parent, path, slash - path);
        parent[slash - path] = 0;
        *dir = open(parent[0] ? parent : "/", O_RDONLY | O_DIRECTORY);
        if (*dir < 0) { close(s); return -1; }
        snprintf(addr->sun_path, sizeof addr->sun_path, "/proc/self/fd/%d/%s", *dir, slash + 1);
    }
    return s;
}
