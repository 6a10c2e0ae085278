#!/usr/bin/env python3
"""Build step: puts the AARs that Maven copied onto the class path and runs Debian's aapt.

Usage: android_resources.py <project dir> <folder of the copied AARs>
Unpacks each AAR, unzips its classes.jar and libs/*.jar into target/classes, and makes R classes
and target/resources.ap_ (resources and assets) from src/main plus the AARs' res folders.
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

project, aars = sys.argv[1], sys.argv[2]
target = os.path.join(project, "target")
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)


def priority(name):
    # androidx and other libraries first, the old support libraries last: earlier -S folders win.
    return (name.startswith("com.android.support.") or name.startswith("android.arch."), name)


libraries = []
for aar in sorted(glob.glob(os.path.join(aars, "*.aar")), key=lambda p: priority(os.path.basename(p))):
    folder = aar[:-len(".aar")]
    with zipfile.ZipFile(aar) as archive:
        archive.extractall(folder)
    for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as archive:
                archive.extractall(classes)
    libraries.append(folder)

# aapt v1 knows no <id> element, and refuses an enum or flag attr that a second library defines
# again: the first definition in priority order stays, later ones become references.
defined = set()
attr = re.compile(r'<attr\b([^>]*?[^/])>(.*?)</attr>', re.S)
for folder in libraries:
    for values in glob.glob(os.path.join(folder, "res", "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
        seen = set()

        def keep_first(match):
            name = re.search(r'name="([^"]*)"', match.group(1)).group(1)
            if not re.search(r'<(enum|flag)\b', match.group(2)):
                return match.group(0)
            if name in defined:
                return '<attr name="%s"/>' % name
            seen.add(name)
            return match.group(0)

        text = attr.sub(keep_first, text)
        defined |= seen
        with open(values, "w", encoding="utf-8") as f:
            f.write(text)

packages = []
for folder in libraries:
    has_res = os.path.isdir(os.path.join(folder, "res"))
    r_txt = os.path.join(folder, "R.txt")
    if has_res or (os.path.exists(r_txt) and os.path.getsize(r_txt) > 0):
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]*)"', f.read()).group(1)
        if package not in packages:
            packages.append(package)

main = os.path.join(project, "src", "main")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(main, "AndroidManifest.xml"),
           "-I", "/usr/share/android-framework-res/framework-res.apk",
           "-S", os.path.join(main, "res")]
for folder in libraries:
    if os.path.isdir(os.path.join(folder, "res")):
        command += ["-S", os.path.join(folder, "res")]
command += ["-A", os.path.join(main, "assets"),
            "-J", os.path.join(target, "generated-sources", "r"),
            "--extra-packages", ":".join(packages),
            "-F", os.path.join(target, "resources.ap_")]
os.makedirs(os.path.join(target, "generated-sources", "r"), exist_ok=True)
subprocess.run(command, check=True)
