#!/bin/bash
# Build step (run by Maven from the project folder): unpacks the AARs in target/aar, puts their classes in
# target/aar-classes, mends what Debian's aapt (API 29) cannot read in their resources, then makes R for the app
# and every library package, and target/resources.ap_ that Robolectric loads.
set -e
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq --no-install-recommends aapt android-framework-res unzip
fi
t=target; x=$t/aar-x
rm -rf $x $t/aar-classes $t/generated-sources/r
mkdir -p $x $t/aar-classes $t/generated-sources/r
res=(); pk=()
for a in $t/aar/*.aar; do
  d=$x/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/aar-classes; done
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  [ -d $d/res ] || continue
  rm -rf $d/res/*-v3?
  find $d/res -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' -e 's/="@id\//="@+id\//g' \
    -e 's/"android:lStar"/"android_lStar" format="float"/g' \
    -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
  res+=(-S $d/res)
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages $(IFS=:; echo "${pk[*]}") -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
