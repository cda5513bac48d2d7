#!/usr/bin/env bash
# usage: kt-compile.sh OUT FILE.kt [JAVA_LIST]   (run in the source tree; used by excludes.py)
# Compiles one Kotlin file with the Kotlin compiler of the pom (2.2.10, from ~/.m2) into OUT, against the
# libraries, the R classes and the Java sources: the files listed in JAVA_LIST (one path a line, as fixpoint.py
# gives the set that compiles) or else every .java under src/main/java and stubs but the .N.java parts and the
# Java twin X.java of a class that X.kt declares (as Maven's kotlin-compile sees them, target/kotlin-java-view).
# Prints the compiler's errors as "path:line:col: error: ..."; exit status 0 when it compiled.
# CP: the class path of the libraries (excludes.py sets it). Results are cached in target/kt-cache by the .kt text, the list of Java files and the text of the Java files
# whose names the .kt mentions.
R=~/.m2/repository
K=$R/org/jetbrains/kotlin
KC=$K/kotlin-compiler-embeddable/2.2.10/kotlin-compiler-embeddable-2.2.10.jar:$K/kotlin-stdlib/2.2.10/kotlin-stdlib-2.2.10.jar:$K/kotlin-script-runtime/2.2.10/kotlin-script-runtime-2.2.10.jar:$K/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$K/kotlin-daemon-embeddable/2.2.10/kotlin-daemon-embeddable-2.2.10.jar:$R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$R/org/jetbrains/annotations/13.0/annotations-13.0.jar
out=$1 kt=$2 list=$3
tmp=$(mktemp -d target/ktc.XXXXXX)
if [ -n "$list" ]; then cat "$list" > $tmp/java
else find src/main/java stubs -name '*.java' | grep -v '\.[0-9]*\.java$' | grep -vxF -f <(find src/main/java -name '*.kt' | sed 's/\.kt$/.java/') > $tmp/java; fi
find target/generated-sources/r -name R.java >> $tmp/java
key=$( { cat "$kt"; sort $tmp/java; grep -oE '[A-Za-z_][A-Za-z0-9_]*' "$kt" | sort -u > $tmp/tok
         awk -F/ 'NR==FNR{t[$0]=1; next} {n=$NF; sub(/\.java$/, "", n)} (n in t)' $tmp/tok $tmp/java | sort | xargs cat 2>/dev/null; } | md5sum | cut -c1-32)
c=target/kt-cache/$key
if [ -f $c/rc ]; then
  mkdir -p "$out"; cp -r $c/classes/. "$out"/ 2>/dev/null; cat $c/log; rm -rf $tmp; exit $(cat $c/rc)
fi
{ echo "-no-stdlib"; echo "-no-reflect"; echo "-nowarn"; echo "-jvm-target"; echo "17"; echo "-d"; echo "$tmp/classes"
  echo "-cp"; echo "$CP"; cat $tmp/java; echo "$kt"; } > $tmp/args
java -Xss8m -cp $KC org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @$tmp/args 2>&1 | grep -v '^warning:' > $tmp/log
rc=${PIPESTATUS[0]}
echo $rc > $tmp/rc
mkdir -p "$out" $tmp/classes; cp -r $tmp/classes/. "$out"/; cat $tmp/log
mkdir -p target/kt-cache; rm -f $tmp/args $tmp/java $tmp/tok; mv -T $tmp $c 2>/dev/null || rm -rf $tmp
exit $rc
