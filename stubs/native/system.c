/*
 * Stand-in for the app's native library "system" (libsystem.so), the JNI side of
 * com.dalnorix.net.System: the real one is not part of the sources. It does the real work:
 * sendfd passes a descriptor to the process listening on a unix socket (SCM_RIGHTS), jniclose
 * closes a descriptor.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <sys/un.h>
#include <unistd.h>

#include "unix_socket.h"

/* Connects to the unix socket at path. */
static int connect_unix(const char *path) {
    struct sockaddr_un addr;
    int dir, s = unix_socket(path, &addr, &dir);
    if (s < 0) return -1;
    int rc = connect(s, (struct sockaddr *)&addr, sizeof addr);
    if (dir >= 0) close(dir);
    if (rc < 0) { close(s); return -1; }
    return s;
}

/* Returns 0 once the peer has taken fd (it answers with one byte), -1 otherwise. */
JNIEXPORT jint JNICALL Java_com_dalnorix_net_System_sendfd(JNIEnv *env, jclass cls, jint fd, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) return -1;
    int s = connect_unix(p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (s < 0) return -1;

    char byte = 0;
    struct iovec iov = { &byte, 1 };
    union { struct cmsghdr h; char buf[CMSG_SPACE(sizeof(int))]; } control;
    struct msghdr msg;
    memset(&msg, 0, sizeof msg);
    memset(&control, 0, sizeof control);
    msg.msg_iov = &iov;
    msg.msg_iovlen = 1;
    msg.msg_control = control.buf;
    msg.msg_controllen = sizeof control.buf;
    struct cmsghdr *cmsg = CMSG_FIRSTHDR(&msg);
    cmsg->cmsg_level = SOL_SOCKET;
    cmsg->cmsg_type = SCM_RIGHTS;
    cmsg->cmsg_len = CMSG_LEN(sizeof(int));
    memcpy(CMSG_DATA(cmsg), &fd, sizeof(int));

    struct timeval timeout = { 2, 0 };
    setsockopt(s, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
    int ok = sendmsg(s, &msg, MSG_NOSIGNAL) == 1 && recv(s, &byte, 1, 0) == 1;
    close(s);
    return ok ? 0 : -1;
}

JNIEXPORT void JNICALL Java_com_dalnorix_net_System_jniclose(JNIEnv *env, jclass cls, jint fd) {
    close(fd);
}
