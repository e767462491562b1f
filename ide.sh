#!/bin/bash
# Builds the plug-ins into an Eclipse 4.31 workbench (eclipse/target/eclipse) and
#   ./ide.sh start [WORKSPACE]   starts the IDE (under xvfb-run when there is no display)
#   ./ide.sh test [Class,...]    runs the tests inside it; prints "N passed, N failed", exits 1 on a failure
set -e
cd "$(dirname "$0")"
mvn -B -q -Dstyle.color=never package
E=eclipse/target/eclipse
mkdir -p $E/configuration/.settings
echo skipAutoRegistration=true > $E/configuration/.settings/org.eclipse.urischeme.prefs
{
	echo "osgi.framework=file:plugins/$(cd $E/plugins && ls org.eclipse.osgi-[0-9]*.jar)"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.product=org.eclipse.platform.ide"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
	bundles=
	for jar in $(cd $E/plugins && ls *.jar); do
		case $jar in
			org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*) continue;;
			org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) start=@2:start;;
			org.eclipse.core.runtime-*) start=@start;;
			*) start=;;
		esac
		bundles="$bundles${bundles:+,}reference:file:$jar$start"
	done
	echo "osgi.bundles=$bundles"
} > $E/configuration/config.ini
X=
[ -z "$DISPLAY" ] && X="xvfb-run -a -s '-screen 0 1280x1024x24'"
cd $E
if [ "$1" = test ]; then
	rm -rf ../test-workspace
	eval timeout 900 $X java -Dide.tests="${2:-all}" -jar plugins/org.eclipse.equinox.launcher-*.jar -clean -data ../test-workspace -consoleLog
else
	eval $X java -jar plugins/org.eclipse.equinox.launcher-*.jar -clean -data "${2:-$HOME/ide-workspace}" -consoleLog
fi
