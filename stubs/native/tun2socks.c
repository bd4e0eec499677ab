/*
 * Stand-in for tun2socks, the program the VPN service starts to forward the tunnel's traffic to
 * the SOCKS proxy: the real one is a native binary that is not part of the sources. This one takes
 * the same kind of arguments and prints them (not the password), listens on --sock-path, receives
 * the tunnel's descriptor (SCM_RIGHTS) and answers with one byte, then reads and discards what
 * comes out of the tunnel until SIGTERM or until its stdin (a pipe from the app) is closed.
 */
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <signal.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/un.h>
#include <unistd.h>

static volatile sig_atomic_t stopping = 0;

static void on_signal(int sig) { (void)sig; stopping = 1; }

#include "unix_socket.h"

/* Binds a listening unix socket at path. */
static int listen_unix(const char *path) {
    struct sockaddr_un addr;
    int dir, s = unix_socket(path, &addr, &dir);
    if (s < 0) return -1;
    unlink(path);
    int rc = bind(s, (struct sockaddr *)&addr, sizeof addr);
    if (dir >= 0) close(dir);
    if (rc < 0 || listen(s, 1) < 0) { close(s); return -1; }
    return s;
}

/* Waits for readable fd or a closed stdin; returns 1 when readable, 0 when it should stop. */
static int wait_readable(int fd, int watch_stdin) {
    while (!stopping) {
        struct pollfd p[2] = { { fd, POLLIN, 0 }, { 0, POLLIN, 0 } };
        int n = poll(p, watch_stdin ? 2 : 1, 200);
        if (n < 0 && errno != EINTR) return 0;
        if (n > 0 && watch_stdin && p[1].revents) {
            char c;
            if (read(0, &c, 1) <= 0) return 0;
        }
        if (n > 0 && p[0].revents) return 1;
    }
    return 0;
}

/* Receives one descriptor from a connection and acknowledges it with one byte. */
static int receive_fd(int conn) {
    char byte;
    struct iovec iov = { &byte, 1 };
    union { struct cmsghdr h; char buf[CMSG_SPACE(sizeof(int))]; } control;
    struct msghdr msg;
    memset(&msg, 0, sizeof msg);
    msg.msg_iov = &iov;
    msg.msg_iovlen = 1;
    msg.msg_control = control.buf;
    msg.msg_controllen = sizeof control.buf;
    if (recvmsg(conn, &msg, 0) <= 0) return -1;
    struct cmsghdr *cmsg = CMSG_FIRSTHDR(&msg);
    if (cmsg == NULL || cmsg->cmsg_level != SOL_SOCKET || cmsg->cmsg_type != SCM_RIGHTS) return -1;
    int fd;
    memcpy(&fd, CMSG_DATA(cmsg), sizeof fd);
    if (write(conn, "1", 1) != 1) { close(fd); return -1; }
    return fd;
}

int main(int argc, char **argv) {
    const char *sock_path = NULL;
    setvbuf(stdout, NULL, _IOLBF, 0);
    for (int i = 1; i < argc; i++) {
        int has_value = i + 1 < argc && strncmp(argv[i + 1], "--", 2) != 0;
        if (strcmp(argv[i], "--sock-path") == 0 && has_value) sock_path = argv[i + 1];
        printf("tun2socks: %s %s\n", argv[i],
               !has_value ? "" : strcmp(argv[i], "--password") == 0 ? "(set)" : argv[i + 1]);
        if (has_value) i++;
    }
    if (sock_path == NULL) { fprintf(stderr, "tun2socks: --sock-path is required\n"); return 2; }

    struct sigaction sa;
    memset(&sa, 0, sizeof sa);
    sa.sa_handler = on_signal;
    sigaction(SIGTERM, &sa, NULL);
    sigaction(SIGINT, &sa, NULL);
    signal(SIGPIPE, SIG_IGN);

    /* stdin ends the run only when it is a pipe from the starting process */
    struct stat st;
    int watch_stdin = fstat(0, &st) == 0 && S_ISFIFO(st.st_mode);

    int listener = listen_unix(sock_path);
    if (listener < 0) { perror("tun2socks: listen"); return 1; }
    printf("tun2socks: listening on %s\n", sock_path);
    int tun = -1;
    while (tun < 0 && wait_readable(listener, watch_stdin)) {
        int conn = accept(listener, NULL, NULL);
        if (conn < 0) continue;
        tun = receive_fd(conn);
        close(conn);
    }
    close(listener);
    unlink(sock_path);
    if (tun < 0) { printf("tun2socks: stopped before a tunnel arrived\n"); return 0; }
    printf("tun2socks: received tunnel descriptor %d\n", tun);

    /* A tunnel device blocks when empty; a plain file reads 0 at its end: then wait and read again. */
    fcntl(tun, F_SETFL, fcntl(tun, F_GETFL) | O_NONBLOCK);
    long long total = 0;
    char buf[4096];
    while (!stopping) {
        ssize_t n = read(tun, buf, sizeof buf);
        if (n > 0) { total += n; continue; }
        if (n < 0 && errno != EAGAIN && errno != EINTR) break;
        struct pollfd p = { 0, POLLIN, 0 };
        int r = poll(&p, watch_stdin ? 1 : 0, 200);
        if (r > 0 && p.revents && read(0, buf, sizeof buf) <= 0) break;
    }
    close(tun);
    printf("tun2socks: stopped, %lld bytes read from the tunnel\n", total);
    return 0;
}
