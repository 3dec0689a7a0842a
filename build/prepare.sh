#!/usr/bin/env bash
# Runs at generate-sources (pom.xml). Prepares what Maven itself can't:
#  1. the sources to compile: src/main/java less the files listed in build/left-out.txt;
#  2. each AAR's classes.jar unpacked into target/classes (Maven puts no AAR on a class path);
#  3. each AAR's resources, rewritten where Debian's aapt (v1) refuses them;
#  4. aapt: R.java for the app and every package that reads R, and the resource apk Robolectric loads;
#  5. com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Sources.
rm -rf "$target/app-src"
mkdir -p "$target/app-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$target/all-sources.txt"
grep -v -e '^#' -e '^$' "$base/build/left-out.txt" | sort > "$target/left-out.sorted" || true
comm -23 "$target/all-sources.txt" "$target/left-out.sorted" | (cd "$base/src/main/java" && xargs -r cp --parents -t "$target/app-src")

# 2. and 3. AARs.
mkdir -p "$target/classes" "$target/aar-res"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$target/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
# Packages of the project's own libraries that read R from their own package.
packages+=(com.obnevio.lib_base com.quasavik.kplibrary cn.bertsir.zbar com.chad.library)
extra="$(printf '%s\n' "${packages[@]}" | grep -v '^com.obnevio.driver$' | sort -u | paste -sd: -)"

# 2b. The SmartRefreshLayout 2.x AARs were built against the old support library: point their
# classes at AndroidX.
java -cp "$target/jetify/*" "$base/build/Jetify.java" "$target/classes/com/scwang"

# 4. aapt.
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"

# 5. Robolectric's test config.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obnevio.driver
EOF
