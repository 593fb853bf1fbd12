#!/usr/bin/env python3
"""Developer tool: settles excluded-sources.txt.

settle.py [--retry] [--suffix S] [paths...]
Compiles the app; every source file that has a compile error is added to
excluded-sources.txt, and this repeats until the build compiles. --retry first takes
out of the list the given paths (relative to src/main/java; a folder takes all below it),
or every path when none is given, so that files that compile now come back in.
--suffix gives the build its own target directory (see pom.xml, tsuffix).
"""
import fcntl, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
EX = os.path.join(ROOT, 'excluded-sources.txt')
args = sys.argv[1:]
retry = '--retry' in args
suffix = ''
if '--suffix' in args:
    i = args.index('--suffix'); suffix = args[i + 1]; del args[i:i + 2]
extra = [a for a in args if a.startswith('-D')]
paths = [a.rstrip('/') for a in args if not a.startswith('-')]


def load():
    return {l.strip() for l in open(EX) if l.strip() and not l.startswith('#')} if os.path.exists(EX) else set()


def update(drop=(), add=()):
    """Re-reads the list under a lock, so that builds in several target dirs can share it."""
    with open(EX + '.lock', 'w') as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        cur = (load() - set(drop)) | set(add)
        save(cur)
    return cur


def save(s):
    head = '# Sources left out of the build because they do not compile yet (paths under src/main/java).\n'
    open(EX, 'w').write(head + ''.join(p + '\n' for p in sorted(s)))


ex = load()
if retry:
    ex = update(drop={p for p in ex if not paths or any(p == q or p.startswith(q + '/') for q in paths)})
PAT = re.compile(r'(?:file://)?\S*?/target%s/src-main/(\S+?\.(?:kt|java))' % re.escape(suffix))
while True:
    # classes of files left out in an earlier round would still resolve, so each round starts without them
    shutil.rmtree(os.path.join(ROOT, 'app', 'target' + suffix, 'classes'), ignore_errors=True)
    r = subprocess.run(['mvn', '-B', '-o', '-q', '-Dtsuffix=' + suffix] + extra + ['compile'], cwd=ROOT,
                       capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print('compiles; %d excluded' % len(ex)); break
    bad = {m.group(1) for line in out.splitlines() if line.startswith('[ERROR]') or ': error:' in line
           for m in [PAT.search(line)] if m}
    if not bad:
        sys.stdout.write(out[-6000:]); sys.exit('build failed outside the sources')
    ex = update(add=bad)
    print('excluded %d more (%d in all)' % (len(bad), len(ex)), flush=True)
