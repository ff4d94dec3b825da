#!/usr/bin/env bash
# Links the app's resources with every unpacked AAR's res/ through Debian's aapt, writing the R classes
# and target/resources.ap_, and puts each AAR's classes.jar on the class path (unpacked into target/classes).
set -euo pipefail
TARGET=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$TARGET/generated-sources/r
mkdir -p "$GEN" "$TARGET/classes"
RES_ARGS=(-S "$BASE/src/main/res")
PACKAGES=com.symezo.subjectwyc
for aar in "$TARGET"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$TARGET/aar/$name
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  [ -f "$dir/classes.jar" ] && (cd "$TARGET/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$TARGET/classes" && unzip -qo "$jar" -x 'META-INF/*'); done
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
  # the support library 28 classes serve slidinguppanel and PhotoView only: their res would clash with AndroidX's
  case "$name" in support-*) continue;; esac
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" \
  -I "$FRAMEWORK" -J "$GEN" -F "$TARGET/resources.ap_" --extra-packages "$PACKAGES"
