#!/bin/bash
# Builds the native stand-ins with gcc: libsystem.so (JNI for com.dalnorix.net.System) and tun2socks.
# usage: build.sh OUT_DIR   (Maven calls it in generate-sources with target/native)
set -euo pipefail
OUT=$1; HERE=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
if [ ! "$OUT/libsystem.so" -nt "$HERE/system.c" ] || [ ! "$OUT/libsystem.so" -nt "$HERE/unix_socket.h" ]; then
  gcc -O2 -Wall -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o "$OUT/libsystem.so" "$HERE/system.c"
fi
if [ ! "$OUT/tun2socks" -nt "$HERE/tun2socks.c" ] || [ ! "$OUT/tun2socks" -nt "$HERE/unix_socket.h" ]; then
  gcc -O2 -Wall -o "$OUT/tun2socks" "$HERE/tun2socks.c"
fi
