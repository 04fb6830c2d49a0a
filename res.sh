# Unpacks the AARs that Maven copied, then makes every R and the resource APK with Debian's aapt.
cd target
c=../node_modules/@capacitor/android/capacitor/src/main
S="-S $c/res"
P=com.getcapacitor.android
cp -r $c/java/. r
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  mkdir -p $d/res
  S="$S -S $d/res"
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml 2>/dev/null
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml $S -A ../src/main/assets -A $c/assets -J r -F res.apk --extra-packages $P
