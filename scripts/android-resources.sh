#!/usr/bin/env bash
# Puts the classes of the AndroidX AARs on the class paths, then makes R (for the app and for each
# library package) and the resource APK that Robolectric loads, with Debian's aapt.
set -euo pipefail
out=target
res=()
packages=()

unpack() { # $1: file with the AAR paths, $2: folder their classes go to
    local aars=()
    [ -s "$1" ] && { IFS=: read -r -a aars < "$1" || true; }
    mkdir -p "$2"
    for aar in "${aars[@]}"; do
        local dir=$out/aars/$(basename "$aar" .aar)
        [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; }
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        [ "$2" = $out/classes ] || continue
        if [ -d "$dir/res" ]; then
            # aapt v1 does not know aapt2's <id name="x"/>.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
            res+=(-S "$dir/res")
        fi
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    done
}

unpack $out/aars-main.txt $out/classes
unpack $out/aars-test.txt $out/test-classes
mkdir -p $out/generated-sources/aapt $out/robolectric
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $out/generated-sources/aapt -F $out/robolectric/resources.ap_
