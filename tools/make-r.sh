#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes into target/classes,
# its res for aapt. Then Debian's aapt makes R for the app and for each library with resources, and
# target/resources.apk for Robolectric (src/test/resources/com/android/tools/test_config.properties).
set -e
cd target
mkdir -p classes generated-sources/r
res=; packages=
for aar in aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    if [ -s "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -J generated-sources/r -F resources.apk --extra-packages "${packages#:}"
# The manifest's <permission> makes aapt write a Manifest class; the app has its own.
rm -f generated-sources/r/torvilin/com/dharamtv/Manifest.java
