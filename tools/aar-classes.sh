#!/bin/bash
# Explodes the .aar files that maven-dependency-plugin copied to $1 and unzips their classes.jar
# (+ libs/*.jar) into $2 (this module's target/classes). The module's jar / reactor output then
# carries the AAR classes to the modules that depend on it. META-INF/*.kotlin_module is kept:
# kotlinc needs it to see Kotlin top-level functions (e.g. androidx.core.view.ViewKt).
set -euo pipefail
AARS=$1; OUT=$2; EXPLODED=$AARS/../aar
mkdir -p "$OUT" "$EXPLODED"
STAMP=$OUT/.aar-classes-done
if [ -f "$STAMP" ] && [ -z "$(find "$AARS" -name '*.aar' -newer "$STAMP")" ]; then echo "aar-classes: up to date"; exit 0; fi
n=0
for a in "$AARS"/*.aar; do
  [ -f "$a" ] || continue
  d="$EXPLODED/$(basename "$a" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$OUT"; done
  n=$((n+1))
done
rm -f "$OUT/META-INF/MANIFEST.MF"
touch "$STAMP"
echo "aar-classes: $n AARs -> $OUT"
