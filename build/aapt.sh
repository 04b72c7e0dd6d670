#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-repo/{main,test}: their
# classes go to target/classes (target/test-classes for the test AARs) and stay in target/aars;
# their res folders and manifest packages go to aapt, which makes R for the app, for
# com.fentetro.sdk and for each AAR package, and the resource apk that Robolectric loads.
# Usage: build/aapt.sh <framework-res.apk>
set -e
framework="$1"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=com.fentetro.sdk
for kind in main test; do
  [ -d $t/aar-repo/$kind ] || continue
  classes=$t/classes; [ $kind = test ] && classes=$t/test-classes
  for aar in $(find $t/aar-repo/$kind -name '*.aar' | sort); do
    dir=$t/aars/${aar#$t/aar-repo/}; dir=${dir%.aar}
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $classes
    done
    if [ $kind = main ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
    fi
  done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$pkgs"
