#!/usr/bin/env python3
# usage: python3 .ci/excludes.py [DIR]   (DIR: the source tree, default the current folder)
# Finds the largest set of sources that compiles (drops failing files until javac is clean) and writes the
# pom's exclusion lists: first-commit files, then added files that wait for others, then waiting tests.
# The .kt files under src/main/java take part: each round compiles each of them alone (tools/kt-compile.sh)
# against the Java files still in the set, javac then sees their classes; a .kt with errors drops out, and
# the pom's kotlin-compile <sourceDirs> lists those that stay.
import subprocess, re, os, tempfile, sys
os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
git = os.environ.get('GIT_TREE', '.')
first = set(subprocess.run(['git', '-C', git, 'ls-tree', '-r', '--name-only', subprocess.run(['git', '-C', git, 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]], capture_output=True, text=True).stdout.split())
subprocess.run('mvn -B -o -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt', shell=True, check=True)
files = sorted(subprocess.run('find src/main/java stubs -name "*.java" 2>/dev/null', shell=True, capture_output=True, text=True).stdout.split())
kts = sorted(subprocess.run('find src/main/java -name "*.kt" 2>/dev/null', shell=True, capture_output=True, text=True).stdout.split())
R = subprocess.run('find target/generated-sources/r -name R.java', shell=True, capture_output=True, text=True).stdout.split()
jars = subprocess.run('ls target/x/*/classes.jar target/x/*/libs/*.jar 2>/dev/null | grep -v /androidx.test', shell=True, capture_output=True, text=True).stdout.split()
cp = os.environ['CP'] = ':'.join(jars) + ':' + open('target/cp.txt').read().strip()
# a .java twin of a .kt (the same class twice, e.g. unnamed/ValueHolder.java) stays out: the .kt is the copy built
twins = set(k[:-3] + '.java' for k in kts)
cur = [f for f in files if not re.search(r'\.\d\.java$', f) and f not in twins]
curkt = list(kts)
while True:
    d = tempfile.mkdtemp()
    open(d + '/files', 'w').write('\n'.join(cur + R))
    open(d + '/java', 'w').write('\n'.join(cur) + '\n')
    runs = [(kt, subprocess.Popen([os.path.dirname(os.path.abspath(__file__)) + '/kt-compile.sh', d + '/kt', kt, d + '/java'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)) for kt in curkt]
    okkt = []
    for kt, p in runs:
        msg = p.communicate()[0]
        if p.returncode == 0: okkt.append(kt)
        else: print(kt, 'drops out:', ' | '.join(re.findall(r'error: (.*)', msg)[:4]), file=sys.stderr)
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '300000', '-proc:none', '-d', d + '/c', '-cp', d + '/kt:' + cp, '@' + d + '/files'], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stdout + r.stderr, re.M))
    print(len(cur), 'files,', len(bad), 'failing;', len(okkt), 'of', len(curkt), '.kt compile', file=sys.stderr)
    if not bad and okkt == curkt: break
    subprocess.run(['rm', '-rf', d])
    cur = [f for f in cur if f not in bad]
    curkt = okkt
# tests that use classes not in the set wait too (the pom's testExcludes)
tests = sorted(subprocess.run('find src/test/java -name "*.java" 2>/dev/null', shell=True, capture_output=True, text=True).stdout.split())
curt = list(tests)
while curt:
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-d', d + '/t', '-cp', d + '/c:' + d + '/kt:' + cp] + curt, capture_output=True, text=True)
    badt = set(re.findall(r'^(\S+\.java):\d+: error:', r.stdout + r.stderr, re.M))
    if not badt: break
    curt = [f for f in curt if f not in badt]
subprocess.run(['rm', '-rf', d])
ext = [f.split('/', 3)[3] for f in tests if f not in curt]
cur = set(cur)
def rel(f): return f.split('/', 3)[3] if f.startswith('src/main/java/') else f.split('/', 1)[1]
ex1 = [rel(f) for f in files if f not in cur and f in first]
ex2 = [rel(f) for f in files if f not in cur and f not in first]
pom = open('pom.xml').read()
block = ('          <excludes>\n            <!-- first-commit files that don\'t compile yet -->\n'
         + ''.join('            <exclude>%s</exclude>\n' % e for e in ex1)
         + '            <!-- added files that wait for the classes that the files above need -->\n'
         + ''.join('            <exclude>%s</exclude>\n' % e for e in ex2) + '          </excludes>')
pom = re.sub(r'          <excludes>\n.*?          </excludes>', lambda m: block, pom, count=1, flags=re.S)
ktblock = ('              <sourceDirs>\n'
           + ''.join('                <sourceDir>${project.basedir}/%s</sourceDir>\n' % k for k in curkt) + '              </sourceDirs>')
pom = re.sub(r'              <sourceDirs>\n.*?              </sourceDirs>', lambda m: ktblock, pom, count=1, flags=re.S)
tblock = ('          <testExcludes>\n            <!-- tests that wait for classes not in the build yet -->\n'
          + ''.join('            <exclude>%s</exclude>\n' % e for e in ext) + '          </testExcludes>')
if '<testExcludes>' in pom:
    pom = re.sub(r'          <testExcludes>\n.*?          </testExcludes>', lambda m: tblock, pom, count=1, flags=re.S)
else:
    pom = pom.replace('          </excludes>', '          </excludes>\n' + tblock, 1)
open('pom.xml', 'w').write(pom)
print('tests compiling:', len(curt), 'waiting:', ' '.join(ext) or '-')
print('compiling:', len(cur), 'excluded first-commit:', len(ex1), 'excluded added:', len(ex2))
print('.kt compiling:', ' '.join(curkt) or '-', ' .kt left out:', ' '.join(k for k in kts if k not in curkt) or '-')
