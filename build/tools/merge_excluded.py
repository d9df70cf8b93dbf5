#!/usr/bin/env python3
"""git merge driver for build/excluded-sources.txt: a line stays when both sides kept it, or when
either side added it; a line that either side removed is gone. Set up once a clone:
  git config merge.excluded.driver "python3 build/tools/merge_excluded.py %O %A %B"
  echo "build/excluded-sources.txt merge=excluded" >> .git/info/attributes"""
import sys
o, a, b = (open(p).read().splitlines() for p in sys.argv[1:4])
so, sa, sb = set(o), set(a), set(b)
keep = [l for l in sorted(sa | sb) if (l in sa and l in sb) or (l not in so)]
open(sys.argv[2], 'w').write(''.join(l + '\n' for l in keep))
