#!/bin/sh
# Builds the stand-in for the app's missing native libraries (rsatoken.c) as
# OUTDIR/librsatoken128.so and OUTDIR/librsatoken256.so, from the same source.
# Usage: build.sh OUTDIR     (JAVA_HOME is taken from javac on PATH when unset)
set -eu

if [ $# -ne 1 ]; then
    echo "usage: $0 OUTDIR" >&2
    exit 2
fi
out=$1
here=$(cd "$(dirname "$0")" && pwd)

if [ -z "${JAVA_HOME:-}" ]; then
    javac_path=$(command -v javac || true)
    if [ -z "$javac_path" ]; then
        echo "build.sh: JAVA_HOME is not set and javac is not on PATH" >&2
        exit 1
    fi
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$javac_path")")")
fi
if [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    echo "build.sh: no $JAVA_HOME/include/jni.h (JAVA_HOME must be a JDK)" >&2
    exit 1
fi

mkdir -p "$out"
for lib in rsatoken128 rsatoken256; do
    gcc -shared -fPIC -O2 -Wall \
        -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$out/lib$lib.so" "$here/rsatoken.c"
done
