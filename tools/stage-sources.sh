#!/bin/bash
# Copies src/main/java, less the entries of build-exclude.txt (files or folders that do not
# compile yet), and the stand-ins of stubs/ to the folder that kotlinc and javac compile.
# usage: stage-sources.sh ROOT OUT
set -euo pipefail
ROOT=$1; OUT=$2
mkdir -p "$OUT"
rsync -a --delete --delete-excluded --exclude-from="$ROOT/build-exclude.txt" "$ROOT/src/main/java/" "$OUT/"
[ -d "$ROOT/stubs" ] && rsync -a --exclude='*.md' "$ROOT/stubs/" "$OUT/"
echo "stage-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) source files -> $OUT"
