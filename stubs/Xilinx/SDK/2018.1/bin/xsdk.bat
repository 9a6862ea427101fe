#!/bin/sh
# Stand-in for the Xilinx SDK's xsdk.bat, a host program this machine lacks; it is not a rebuild.
# It prints the arguments it was run with and, for "-batch -source FILE", the script it was given
# (failing when that file is missing). Nothing more.
echo "xsdk $*"
if [ "$1" = "-batch" ] && [ "$2" = "-source" ]; then
    cat "$3" || exit 1
fi
