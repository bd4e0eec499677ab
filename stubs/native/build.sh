#!/bin/bash
# Builds the native stand-ins with gcc: libsystem.so (JNI for com.dalnorix.net.System) and tun2socks.
# usage: build.sh OUT_DIR
set -euo pipefail
OUT=$1; HERE=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
for c in "$HERE"/*.c; do :; done
