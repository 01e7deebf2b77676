#!/usr/bin/env bash
# The Android steps Maven has no plugin for: unpacks the AARs onto the class paths, makes R with
# aapt, writes Robolectric's test config and builds the native library native-lib.
# Usage: android.sh <project dir> <target dir> <framework-res.apk> <java home>
set -euo pipefail
base=$1 target=$2 framework=$3 javahome=$4
work=$target/aar-unpacked
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

# Unzips an AAR and puts its classes.jar and libs/*.jar contents into the given classes folder.
unpack() {
    local dir=$work/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
    done
}

res=() packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$work/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then
        # aapt v1 knows ids only as items.
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=nordaro.photoeditor.shivaphoto
PROPS

gcc -shared -fPIC -I"$javahome/include" -I"$javahome/include/linux" \
    -o "$target/native/libnative-lib.so" "$base/src/main/cpp/native-lib.c"
