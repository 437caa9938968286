#!/bin/bash
# The resource step: unpacks the aars, compiles the app's and the libraries' res/ with Debian's aapt v1
# into target/aapt/resources.ap_ and the R classes.
#   aapt.sh BASEDIR TARGET FRAMEWORK_RES
set -euo pipefail
base=$1; target=$2; fw=$3
cd "$base"
work=$target/aapt; gen=$target/generated-sources/r; app=com.altelor.babyweather
rm -rf "$work/aar" "$work/res" "$gen"
mkdir -p "$work/aar" "$work/res" "$gen" "$target/classes" "$target/test-classes"

unpack() { # aar classes-dir
    local name; name=$(basename "$1" .aar); local dir=$work/aar/$name
    [ -d "$dir" ] && return 0
    mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}
IFS=: read -ra main_aars < "$work/aars-main.txt" || true
IFS=: read -ra test_aars < "$work/aars-test.txt" || true
for a in "${main_aars[@]}"; do unpack "$a" "$target/classes"; done
for a in "${test_aars[@]}"; do unpack "$a" "$target/test-classes"; done
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"

# res: the app first, then the main aars, each on a copy fixed for aapt v1
cp -r src/main/res "$work/res/app"
if [ -d "$work/res/app/navigation" ]; then
    mkdir -p "$work/res/app/xml"; mv "$work/res/app/navigation"/*.xml "$work/res/app/xml/"; rmdir "$work/res/app/navigation"
fi
perl src/build/fix-res.pl "$work/res/app"
args=(-S "$work/res/app"); aars=()
for a in "${main_aars[@]}"; do
    dir=$work/aar/$(basename "$a" .aar); aars+=("$dir")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        perl src/build/fix-res.pl "$dir/res"; args+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$fw" "${args[@]}" -J "$gen" -F "$work/resources.ap_"
mkdir -p "$work/assets"

# R.navigation: aliases of the nav graphs that aapt v1 compiled as xml
appr=$gen/${app//.//}/R.java
navs=$(ls src/main/res/navigation 2>/dev/null | sed -n 's/\.xml$//p' || true)
if [ -n "$navs" ]; then
    { sed '$d' "$appr"; echo "    public static final class navigation {"
      for n in $navs; do echo "        public static int $n = xml.$n;"; done; echo "    }"; echo "}"; } > "$appr.tmp"
    mv "$appr.tmp" "$appr"
fi
# the libraries' R classes, and the same R for the project's own packages that import one
perl src/build/lib-r.pl "$appr" "$app" "$gen" "${aars[@]}"
for pkg in hu.altelor.presentation hu.altelor.featureflag com.example.recyclerview; do
    mkdir -p "$gen/${pkg//.//}"; sed "s/^package $app;/package $pkg;/" "$appr" > "$gen/${pkg//.//}/R.java"
done

exit 0
