#!/usr/bin/env python3
"""Android build steps that Maven lacks, run at `initialize` (see pom.xml).

Unpacks the classes of every AAR dependency into target/classes (test-only AARs into
target/test-classes), stages the app's and the AARs' resources in a form that Debian's aapt 1
reads, links them into target/resources.ap_ and compiles the R classes into target/classes.
Usage: build/android.py FRAMEWORK_RES_APK
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
TARGET = "target"
CLASSES, TEST_CLASSES = TARGET + "/classes", TARGET + "/test-classes"
STAGE, R_SOURCES = TARGET + "/res", TARGET + "/generated-sources/r"


def aars(name):
    with open(os.path.join(TARGET, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack_jar(data, into):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith(".class"):
                jar.extract(entry, into)


def stage(src, dest, library):
    """Copies a res folder, rewriting what aapt 1 rejects."""
    for path in glob.glob(src + "/**/*", recursive=True):
        if os.path.isdir(path):
            continue
        rel = os.path.relpath(path, src)
        folder = rel.split(os.sep)[0]
        if folder.startswith("navigation"):  # aapt 1 knows no res/navigation
            rel = rel.replace("navigation", "xml", 1)
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith(".xml"):
            shutil.copyfile(path, out)
            continue
        with open(path, encoding="utf-8") as f:
            text = f.read()
        text = text.replace("@navigation/", "@xml/")
        if folder.startswith("values"):
            text = re.sub(r"<id name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
            if library:
                text = re.sub(r"(<attr (?=[^>]*name=\"android:)[^>]*?)\s*format=\"[^\"]*\"", r"\1", text)
        else:
            text = text.replace('"@id/', '"@+id/')
        with open(out, "w", encoding="utf-8") as f:
            f.write(text)


def main():
    for folder in (STAGE, R_SOURCES):
        shutil.rmtree(folder, ignore_errors=True)
    main_aars = aars("aar-main.txt")
    res_dirs, packages = [], []
    for index, path in enumerate(main_aars + [a for a in aars("aar-test.txt") if a not in main_aars]):
        into = CLASSES if path in main_aars else TEST_CLASSES
        with zipfile.ZipFile(path) as aar:
            names = aar.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(aar.read(entry), into)
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                dest = os.path.join(TARGET, "aar-res", str(index))
                shutil.rmtree(dest, ignore_errors=True)
                aar.extractall(dest, [n for n in names if n.startswith("res/")])
                stage(dest + "/res", os.path.join(STAGE, str(index)), True)
                res_dirs.append(os.path.join(STAGE, str(index)))
            if "R.txt" in names and aar.read("R.txt").strip():
                manifest = aar.read("AndroidManifest.xml").decode("utf-8")
                packages.append(re.search(r"package=\"([^\"]+)\"", manifest).group(1))
    stage("src/main/res", os.path.join(STAGE, "app"), False)
    os.makedirs(R_SOURCES)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-S", os.path.join(STAGE, "app")]
    for folder in res_dirs:
        command += ["-S", folder]
    command += ["-I", FRAMEWORK, "-J", R_SOURCES, "--extra-packages", ":".join(sorted(set(packages))),
                "-F", TARGET + "/resources.ap_"]
    subprocess.run(command, check=True)
    sources = glob.glob(R_SOURCES + "/**/*.java", recursive=True)
    subprocess.run(["javac", "-nowarn", "-d", CLASSES] + sources, check=True)


main()
