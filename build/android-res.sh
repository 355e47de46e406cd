#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs, jetifies SmartRefreshLayout, puts the unpacked AARs' classes beside the app's, compiles the app's
# res/ with every AAR's res/ by aapt into target/resources.ap_ and R.java for each package, and makes ButterKnife's R2.
set -euo pipefail
aapt=$1; framework=$2; jetifier=$3
cd "$(dirname "$0")/.."
t=target; gen=$t/generated-sources/r
mkdir -p $t/classes $t/aars
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done
java -cp "$jetifier" build/Jetify.java $t/aars
res=(-S src/main/res); pkgs=com.zenvinia.pet.common:com.zenvinia.pet.adoptBusiness:com.zenvinia.pet.login:com.zenvinia.onzepet.socialBusiness:com.zenvinia.share
for d in $t/aars/*/; do
  name=$(basename "$d")
  case $name in monitor|espresso-idling-resource) continue;; esac   # test-only, on surefire's class path
  jar=$d/classes.jar; [ -f $d/classes-androidx.jar ] && jar=$d/classes-androidx.jar
  [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d $t/classes
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res+=(-S $d/res)
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
rm -rf "$gen"; mkdir -p "$gen"
"$aapt" package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$gen" -F $t/resources.ap_ --extra-packages "$pkgs"
for p in com/zenvinia/pet/adoptBusiness com/zenvinia/pet/login com/zenvinia/onzepet/socialBusiness; do
  sed 's/public final class R {/public final class R2 {/' "$gen/$p/R.java" > "$gen/$p/R2.java"
done
