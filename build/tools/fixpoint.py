#!/usr/bin/env python3
"""Brings as many files as compile into the build, as they are.
Run from a worktree's root:  python3 build/tools/fixpoint.py CANDIDATES_FILE [LOG]
CANDIDATES_FILE: paths relative to src/main/java (one a line) to try to take off
build/excluded-sources.txt. Compiles (mvn -o -q compile), drops every candidate that has an error,
and repeats until the build is clean. Writes the new excluded list, and LOG (default
target/fixpoint.log) with each dropped file's first errors."""
import re, subprocess, sys, os, collections
EXCL = 'build/excluded-sources.txt'
cands = [l.strip() for l in open(sys.argv[1]) if l.strip()]
log = sys.argv[2] if len(sys.argv) > 2 else 'target/fixpoint.log'
orig = [l.strip() for l in open(EXCL) if l.strip()]
cset = set(cands)
orig = sorted(set(orig) | cset)  # a new file named as a candidate counts as one
pat = re.compile(r'(?:file://)?(/\S+?/target/src/)(\S+?\.(?:kt|java)):(?:\[?(\d+)[,:](\d+)\]?)?\s*(.*)')
dropped = collections.OrderedDict()
rnd = 0
while True:
    rnd += 1
    open(EXCL, 'w').write(''.join(l + '\n' for l in orig if l not in cset))
    # classes of files put back on the list would stay in target/classes and hide their loss
    subprocess.run(['rm', '-rf', 'target/classes', 'target/aar', 'target/aapt.stamp'])
    r = subprocess.run(['mvn', '-o', '-q', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    errs = collections.defaultdict(list)
    for line in out.splitlines():
        if 'ERROR' not in line and not line.startswith('e:'):
            continue
        m = pat.search(line)
        if m:
            errs[m.group(2)].append(f'{m.group(3)}: {m.group(5)}')
    bad = set(errs) & cset
    print(f'round {rnd}: {len(cset)} candidates in, {len(errs)} files with errors, dropping {len(bad)}', flush=True)
    if r.returncode == 0:
        break
    if not bad:
        print('errors outside the candidates; stopping. Last output:\n' + '\n'.join(out.splitlines()[-40:]))
        open(EXCL, 'w').write(''.join(l + '\n' for l in orig))
        sys.exit(1)
    for f in sorted(bad):
        dropped[f] = errs[f][:6]
        cset.discard(f)
os.makedirs(os.path.dirname(log) or '.', exist_ok=True)
with open(log, 'w') as fh:
    for f, e in dropped.items():
        fh.write(f + '\n' + ''.join('    ' + x + '\n' for x in e))
print(f'in the build now: {len(cset)} of {len(cands)} candidates; log: {log}')
