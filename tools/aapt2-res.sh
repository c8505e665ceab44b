#!/bin/sh
# Links src/main/res with the AARs' resources into target/resources.ap_ and the R classes.
set -e
BASE="$1"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/aapt2" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/aapt2" "$T/generated-sources/r"
# attrs of newer frameworks (tools/framework-extra), as an "android" package at framework ids
aapt package -x -f -M "$BASE/tools/framework-extra/AndroidManifest.xml" -S "$BASE/tools/framework-extra/res" -F "$T/aapt2/framework-extra.apk"
python3 "$BASE/tools/prep_aar_res.py" "$T/aar/main" "$T/aar-res" "$FRAMEWORK:$T/aapt2/framework-extra.apk"
PACKAGES="com.calvotro.clover_app:com.calvotro.clover_cloud:com.calvotro.clover_common:butterknife"
LIBS=""
for dir in "$T"/aar/main/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
  if [ -d "$T/aar-res/$name" ]; then
    aapt2 compile --dir "$T/aar-res/$name" -o "$T/aapt2/$name.zip"
    LIBS="$LIBS -R $T/aapt2/$name.zip"
  fi
done
aapt2 compile --dir "$BASE/src/main/res" -o "$T/aapt2/zz-app.zip"
ASSETS=""; [ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" -I "$T/aapt2/framework-extra.apk" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --java "$T/generated-sources/r" --auto-add-overlay --extra-packages "$PACKAGES" \
  $LIBS -R "$T/aapt2/zz-app.zip" $ASSETS --min-sdk-version 21 --target-sdk-version 29
python3 "$BASE/tools/r_framework_attrs.py" "$T/generated-sources/r"
