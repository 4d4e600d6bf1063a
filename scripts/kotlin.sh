#!/usr/bin/env bash
# Build step run by Maven at process-sources (see pom.xml), after scripts/android-res.sh:
#  1. kapt runs the annotation processors (ARouter, ButterKnife, Glide, Room) over the Java and Kotlin sources
#     into target/generated-sources/kapt, as Gradle's kapt does;
#  2. kotlinc, with the synthetic-views plugin, compiles the Kotlin into target/classes.
# javac then compiles the Java with proc:none.
# $1 app package, $2 compile class path, $3 Kotlin compiler class path, $4 folder of the processor jars
set -euo pipefail
cd "$(dirname "$0")/.."
BASE=$PWD; APP_PKG=$1; CP=$2; KCP=$3; PROC=$4; T=$BASE/target
PL=$T/kotlin-plugins
srcs=("$T/src-main" "$T/generated-sources/r")
[ -d "$BASE/stubs" ] && srcs+=("$BASE/stubs")
opens=()
for p in code comp file jvm main model parser processing tree util; do
  opens+=("--add-opens=jdk.compiler/com.sun.tools.javac.$p=ALL-UNNAMED")
done
kotlinc() {
  java -Xmx3g -Xss8m "${opens[@]}" -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -Xskip-metadata-version-check -jvm-target 1.8 -nowarn -classpath "$CP" \
    -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$PL/kotlin-android-extensions.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=$APP_PKG" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" "$@"
}
K=$T/kapt; rm -rf "$K" "$T/generated-sources/kapt"; mkdir -p "$K/classes" "$K/stubs" "$K/incremental" "$T/generated-sources/kapt"
# kotlinc wants one Kotlin file at least, even when only Java is to be processed
echo "// no code" > "$K/empty.kt"
apcp=(); for j in "$PROC"/*.jar; do apcp+=(-P "plugin:org.jetbrains.kotlin.kapt3:apclasspath=$j"); done
# javac source level 8, as the Java compile (release 8): Room otherwise marks its classes with the
# Java 9 javax.annotation.processing.Generated, which that compile lacks
kotlinc -Xplugin="$PL/kapt.jar" \
  -P plugin:org.jetbrains.kotlin.kapt3:aptMode=stubsAndApt \
  -P plugin:org.jetbrains.kotlin.kapt3:correctErrorTypes=true \
  -P "plugin:org.jetbrains.kotlin.kapt3:sources=$T/generated-sources/kapt" \
  -P "plugin:org.jetbrains.kotlin.kapt3:classes=$K/classes" \
  -P "plugin:org.jetbrains.kotlin.kapt3:stubs=$K/stubs" \
  -P "plugin:org.jetbrains.kotlin.kapt3:incrementalData=$K/incremental" \
  -P "plugin:org.jetbrains.kotlin.kapt3:apOption=AROUTER_MODULE_NAME=app" \
  -P "plugin:org.jetbrains.kotlin.kapt3:javacOption=--source=8" \
  "${apcp[@]}" -d "$K/out" "${srcs[@]}" "$K/empty.kt"
rm -rf "$T/kotlin-classes"
if [ -n "$(find "${srcs[@]}" -name '*.kt' -print -quit)" ]; then
  # kotlinc leaves its own -d folder off the class path: compile to a folder of its own, then copy
  kotlinc -d "$T/kotlin-classes" "${srcs[@]}" "$T/generated-sources/kapt"
  cp -r "$T/kotlin-classes/." "$T/classes/"
fi
