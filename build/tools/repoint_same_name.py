#!/usr/bin/env python3
"""Rule 1 for imports: for each line of a part list (../shared/parts/N.md) that names a missing
import with exactly one "same name at" candidate, repoints that import in the listed users to the
candidate (one line a file). Users named "(+N more)" are found by grep. Prints what it changed.
Usage (from the worktree root): repoint_same_name.py N [--dry] [--skip=a.b.Name ...]"""
import re, sys, subprocess
n = sys.argv[1]; dry = '--dry' in sys.argv
skip = {a.split('=',1)[1] for a in sys.argv if a.startswith('--skip=')}
text = open(f'../shared/parts/{n}.md').read()
for line in text.splitlines():
    m = re.match(r"- `([\w.]+)` <- (.*?)(?:\s+\[same name at: ([^\]]+)\])?$", line)
    if not m or not m.group(3): continue
    missing, cands = m.group(1), [c.strip() for c in m.group(3).split(',')]
    if len(cands) != 1 or missing in skip: continue
    target = cands[0]
    r = subprocess.run(['grep', '-rlE', rf'^import {re.escape(missing)};?$', 'src/main/java'], capture_output=True, text=True)
    for f in r.stdout.split():
        s = open(f).read()
        s2 = re.sub(rf'^import {re.escape(missing)}(;?)$', rf'import {target}\1', s, flags=re.M)
        if s2 != s:
            print(f'{f}: {missing} -> {target}')
            if not dry: open(f, 'w').write(s2)
