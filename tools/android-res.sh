#!/bin/bash
# Resource step of the app module (BASE holds src/main/AndroidManifest.xml and src/main/res; arg 6:
# more R packages, colon-separated, that the code imports besides RPKG) (exec-maven-plugin, generate-sources):
#  - explodes the app's (transitive) AARs copied by maven-dependency-plugin to target/aar-files
#  - rewrites their res/ for aapt v1 + API-29 framework-res (tools/AarResFix.java)
#  - aapt: R.java for the app R package + one R per AAR package (same ids), and the binary
#    resource table target/resources.ap_ (manifest + all res + assets)
#  - writes com/android/tools/test_config.properties into target/test-classes for Robolectric
#    (4.18.1's DefaultManifestFactory reads exactly these 3 keys; binary resources mode loads the .ap_)
set -euo pipefail
BASE=$1; TARGET=$2; RPKG=$3; FRAMEWORK=$4; ANDROID_ALL_JAR=$5; MORE_RPKGS=${6:-}; TOOLS=$(cd "$(dirname "$0")" && pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml
EXPLODED=$TARGET/aar
mkdir -p "$TARGET/test-classes/com/android/tools" "$EXPLODED"
rm -rf "$TARGET/generated-sources/r"; mkdir -p "$TARGET/generated-sources/r"

RES_ARGS=(-S "$BASE/src/main/res"); ASSET_ARGS=(); PKGS=(); FIX_DIRS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
for a in "$TARGET/aar-files"/*.aar; do
  [ -f "$a" ] || continue
  d="$EXPLODED/$(basename "$a" .aar)"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d" -x 'classes.jar' 'libs/*' 'jni/*'
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); FIX_DIRS+=("$d/res"); fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$RPKG" ] && PKGS+=("$pkg")
done

FW_ATTRS=$TARGET/framework-attrs.txt
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK" \
  | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' | sed 's|.*/||' | sort -u > "$FW_ATTRS"
[ ${#FIX_DIRS[@]} -gt 0 ] && java "$TOOLS/AarResFix.java" "$FW_ATTRS" "${FIX_DIRS[@]}"

[ -n "$MORE_RPKGS" ] && PKGS+=(${MORE_RPKGS//:/ })
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  --custom-package "$RPKG" ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"

# styleable entries for framework attrs newer than API 29 (ColorStateListItem_android_lStar ...)
java "$TOOLS/RStyleablePatch.java" "$ANDROID_ALL_JAR" "$TARGET/generated-sources/r" "$EXPLODED"/*/.aapt1-removed-styleable-attrs

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$RPKG
PROPS
echo "android-res: $(find "$TARGET/generated-sources/r" -name R.java | wc -l) R.java, $(( ${#RES_ARGS[@]} / 2 )) res dirs -> $TARGET/resources.ap_"
