#!/usr/bin/env bash
# Unzips each AAR that Maven copied to target/aar/<scope>/, puts its classes on the class path
# (test-scope AARs on the test class path) and makes R for the app and every library with aapt.
set -euo pipefail
mkdir -p target/classes target/test-classes target/generated-sources/r target/aar-x
resdirs=() packages=()
for aar in target/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=target/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=target/classes
    [ "$scope" = test ] && out=target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # 11: a jar that holds nothing but META-INF.
        [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? = 11 ]
    done
    [ "$scope" = test ] && continue
    [ ! -d "$dir/res" ] || resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resdirs[@]}" \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
