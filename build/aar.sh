#!/usr/bin/env bash
# Build step for the Android parts Maven doesn't handle: puts the classes of each unpacked AAR
# on the class path (target/classes), runs aapt over the app's and the libraries' resources to
# make R (for the app and every library package) and the packed resources that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

stamp=$target/aar/.classes-done
if [ ! -f "$stamp" ]; then
  for f in "$target"/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    mkdir -p "$aars/$n" && (cd "$aars/$n" && unzip -qo "$f")
  done
  for d in "$aars"/*/; do
    [ -f "$d/classes.jar" ] && (cd "$classes" && unzip -qqo "$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
    for j in "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && unzip -qqo "$j" -x 'META-INF/*' || [ $? = 11 ])
    done
  done
  # AARs that only the tests use (androidx.test:monitor …): their classes go to test-classes.
  for f in "$target"/aar-test-files/*.aar; do
    [ -f "$target/aar-files/$(basename "$f")" ] && continue
    (cd "$target/test-classes" && unzip -qo "$f" classes.jar && unzip -qqo classes.jar -x 'META-INF/*' && rm classes.jar || [ $? = 11 ])
  done
  touch "$stamp"
fi

res_args=()
packages=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res_args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]:-}")
# Assets inside plain jars (the AMap map's), unpacked by the pom's jar-assets step.
jar_assets=
[ -d "$target/jar-assets/assets" ] && jar_assets=$target/jar-assets/assets

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  ${jar_assets:+-A "$jar_assets"} \
  -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

# The one file that uses R2 (ButterKnife's library ids) gets the same ids.
sed -e 's/public final class R {/public final class R2 {/' "$gen/com/evnevo/edu/R.java" > "$gen/com/evnevo/edu/R2.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.evnevo.edu
PROPS
