#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar-files: its classes go to target/classes, its res/ is linked
# with the app's own resources by Debian's aapt into R classes (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
args=() pkgs=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    args+=(-S "$dir/res")
    pkgs+=("$pkg")
  fi
done
# AARs that only the tests use (Robolectric's androidx.test): their classes go to target/test-classes.
mkdir -p "$T/test-classes"
for aar in "$T"/aar-test-files/*.aar; do
  [ -f "$T/aar-files/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$T/test-aar.jar" && unzip -q -o "$T/test-aar.jar" -d "$T/test-classes" -x 'META-INF/*'
done
rm -f "$T/test-aar.jar"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
