#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to
# target/aars/<scope>/ (their classes into target/classes or target/test-classes), then runs
# Debian's aapt over the app's and the AARs' resources, writing the R classes to
# target/generated-sources/r and the resource package to target/aapt/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES=com.gallalor.splash:com.gallalor.bd.nav:com.gallalor.app.resource:com.garrilix.ad.msdk:com.garrilix.common

rm -rf $T/aapt
mkdir -p $T/aapt/res $T/aapt/ids/values $T/generated-sources/r $T/classes $T/test-classes
res_dirs=(-S src/main/res)
packages=$APP_PACKAGES
for scope in compile test; do
  dest=$T/classes
  [ "$scope" = test ] && dest=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aars/$scope/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    [ "$scope" = compile ] || continue
    if [ -d "$dir/res" ]; then
      cp -r "$dir/res" "$T/aapt/res/$name"
      res_dirs+=(-S "$T/aapt/res/$name")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
  done
done

# aapt v1 reads no aapt2 output: ids written as <id>, formats on redeclared android: attributes.
find $T/aapt/res -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
# Declare every @+id up front: some libraries use @id/x before their @+id/x.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $T/aapt/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > $T/aapt/ids/values/ids.xml

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" -S $T/aapt/ids "${assets[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/aapt/resources.ap_ --extra-packages "$packages"
