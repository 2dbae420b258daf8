/*
 * Prints fixed help text to a caller-supplied PrintStream for two command-line entry points. The
 * first is a build command, with its arguments, per-platform target codes, examples and licensing
 * commands. The second is the interactive launcher, with its flags and examples. The methods keep
 * no state and can be called in any order. printSeparator frames the sections of the build help.
 */
package unnamed;

import java.io.PrintStream;

public class UsageHelp
{
    /**
     * Prints a blank line, a rule of 60 equals signs, and another blank line.
     */
    public static void printSeparator(final PrintStream printStream)
    {
        printStream.println();
        printStream.println("============================================================");
        printStream.println();
    }

    /**
     * Everything is written in a fixed order with println. PrintStream does not throw on write
     * failures; callers must use checkError to detect them.
     */
    public static void printBuildUsage(final PrintStream printStream)
    {
        // The build help starts and ends with a separator, and a third one sits before the
        // licensing section.
        printSeparator(printStream);
        // Two synopsis forms: one with only a project file and options, and one that adds
        // configuration names, each with its own options.
        printStream.println("Usage: build [ file [ options ] ]");
        printStream.println();
        printStream.println("Usage: build [ file [ options ] [ <configuration name> [ options ] ] ]");
        printStream.println();
        printStream.println("Description:");
        printStream.println("InstallAnywhere can perform command line builds using the options described below.");
        printStream.println();
        printStream.println("On Windows, only the 'build.exe' executable will allow you to do");
        printStream.println("command line builds.");
        printStream.println();
        printStream.println("A project file must always be specified for command line builds.");
        // println("") and println() both print an empty line, so the two forms give the same
        // output.
        printStream.println("");
        printStream.println("If no build configuration names are provided after the project file name,");
        printStream.println("the configurations enabled for the project build will be built.");
        printStream.println("");
        printStream.println("If no build options are provided after the project file name, the");
        printStream.println("configurations enabled for Project build with saved build targets");
        printStream.println("for those configurations will be built.");
        printStream.println("");
        printStream.println("If a configuration name does not follow with any build targets, the");
        printStream.println("saved build targets for that configuration will be built");
        printStream.println("");
        printStream.println("If no build working directory is provided, the project file's parent");
        printStream.println("directory will be used.");
        printStream.println("");
        // Option table; in the platform rows below, the case variants given in each row are listed
        // as equivalent.
        printStream.println("The options are as follows:");
        printStream.println();
        printStream.println("   -?            Show this help text");
        printStream.println("   -v            Print product version");
        printStream.println("   -p file       Use specified build properties file");
        printStream.println("   -d directory  Use specified build working directory");
        // The + and - prefixes combine with the platform codes that follow, as the later examples
        // show.
        printStream.println("   +             Add platform to build");
        printStream.println("   -             Remove platform from build");
        printStream.println("   -all, -ALL    Build all configurations");
        // In each row, a trailing v in the code marks the variant with a VM, and the plain code
        // the variant without one.
        printStream.println("   a,A           AIX without VM option");
        printStream.println("   av,AV         AIX with VM option");
        printStream.println("   h,H           HP-UX without VM option");
        printStream.println("   hv,HV         HP-UX with VM option");
        printStream.println("   j,J,o,O       Pure Java option");
        printStream.println("   l,L           Linux without VM option");
        printStream.println("   lv,LV         Linux with VM option");
        printStream.println("   s,S           Solaris without VM option");
        printStream.println("   sv,SV         Solaris with VM option");
        printStream.println("   u,U           Generic Unix without VM option");
        printStream.println("   n,N           Named Unix without VM option");
        printStream.println("   nv,NV         Named Unix with VM option");
        printStream.println("   w,W           Windows without VM option");
        printStream.println("   wv,WV         Windows with VM option");
        printStream.println("   wc,WC         Windows without VM and with console launcher option");
        printStream.println("   wg,WG         Windows without VM and with graphical launcher option");
        printStream.println("   wvc,WVC       Windows with VM and with console launcher option");
        printStream.println("   wvg,WVG       Windows with VM and with graphical launcher option");
        printStream.println("   x,X           Mac OS X without VM option");
        printStream.println("   web           Build Web installers");
        printStream.println("   cd            Build CD-ROM installers");
        printStream.println("   opt           Optimize by platform");
        printStream.println("   merge         Build Merge modules");
        // This row is aligned with tab characters rather than spaces, so its alignment depends on
        // the terminal's tab width.
        printStream.println("   productVersion=<version>\t\tTo set product version during build");
        printStream.println("   -btv file     Used to specify build time variables properties file");
        printStream.println();
        printStream.println("Any order and number of the options for platforms are allowed.");
        printStream.println();
        printStream.println("'-all' option can be used only when no other configuration names or platform");
        printStream.println();
        // The embedded newline splits this single println into two output lines. That break is a
        // bare newline, while println itself ends with the platform line separator.
        printStream.println("'productVersion=<version>' option can be used before any configuration names or platform.\n"
                            + "There must not be any whitespace before or after '=' and is case sensitive.");
        printStream.println();
        printStream.println("options exists in the argument and must be the last argument");
        printStream.println();
        // Examples show the saved settings, a properties-file override, adding and removing
        // platforms, per-configuration targets, and a version override.
        printStream.println("Example, launch a build with MyProduct project with the saved");
        printStream.println("build settings for that project:");
        printStream.println("");
        printStream.println("   %build MyProduct.iap_xml");
        printStream.println();
        printStream.println("Example, launch a build with MyProduct project overriding the saved");
        printStream.println("build settings for that project with a build properties file:");
        printStream.println("");
        printStream.println("   %build MyProduct.iap_xml -p Build.properties");
        printStream.println();
        printStream.println("Example, build for Mac OS X and Linux only (turning all others off):");
        printStream.println();
        printStream.println("   %build MyProduct.iap_xml +X +L -S -J -W -WV -U");
        printStream.println();
        printStream.println("Example, build for some specific configuration names with different build targets:");
        printStream.println();
        printStream.println("   %build MyProduct.iap_xml <configuration2> +x -l <configuration1> -x -l +h");
        printStream.println();
        printStream.println("Example, set product version during build time:");
        printStream.println("   %build MyProduct.iap_xml productVersion=2.1.1.0");
        printStream.println();
        // Separates the build usage from the licensing commands.
        printSeparator(printStream);
        printStream.println("Licensing InstallAnywhere");
        printStream.println("You can license InstallAnywhere using the build executable.");
        printStream.println();
        // Two separators are shown for the three-server form; the older host-then-port order is
        // marked as deprecated.
        printStream.println("With a license server:");
        printStream.println("    %build -ls <port>@<host>");
        printStream.println("To specify triad license server setup");
        printStream.println("    %build -ls <port1>@<host1>;<port2>@<host2>;<port3>@<host3>");
        printStream.println("or use");
        printStream.println("    %build -ls <port1>@<host1>:<port2>@<host2>:<port3>@<host3>");
        printStream.println("Note - Specifying host and port with -ls flag in format <host>:<port> is now deprecated. Use <port>@<host> instead");
        printStream.println();
        // The node-locked path takes a license file; a separate command prints the host ID needed
        // to generate that file.
        printStream.println("With a node-locked license:");
        printStream.println("    %build -registerNodeLocked <path_of_license_file>");
        printStream.println();
        printStream.println("Note - Serial number registration using -register flag is discontinued.");
        printStream.println();
        printStream.println("For generating host ID for this node - to use for generating a node-locked license");
        printStream.println("    %build -generateHostID");
        printStream.println();
        // The unregister command takes no argument.
        printStream.println("For deleting licensing information and for unregistering your InstallAnywhere, use -unregister option");
        printStream.println("    %build -unregister");
        printStream.println();
        // This repeats the -btv option from the table above, in the licensing part of the output.
        printStream.println("For specifying the build time variables property file during build time");
        printStream.println("    %build -btv <path_of_properties_file>");
        // Closing rule, so the build help ends framed in the same way it begins.
        printSeparator(printStream);
    }

    /**
     * Launcher help; unlike the build help, it prints no separators.
     */
    public static void printUsage(final PrintStream printStream)
    {
        printStream.println("Usage: InstallAnywhere [ flags ] [ file | [ options ] ]");
        printStream.println();
        printStream.println("Description:");
        printStream.println();
        printStream.println("Please use the supplied 'build' executable to build from the command line.");
        // PlatformUtil.isWindows is read at call time, so the Windows note appears only when that
        // flag is set.
        if (PlatformUtil.isWindows)
        {
            printStream.println("On Windows, only the 'build.exe' executable will allow you to do");
            printStream.println("command line builds.");
        }
        printStream.println();
        printStream.println("If no options are specified InstallAnywhere launches in GUI mode.");
        printStream.println("If a file is specified InstallAnywhere launches in GUI mode loading the project.");
        printStream.println("");
        // Flags select the launch mode; with no flags or options, the text states that the GUI
        // starts.
        printStream.println("The flags are as follows:");
        printStream.println();
        printStream.println("   -a        Launch InstallAnywhere Advanced Designer");
        printStream.println("   -w        Launch InstallAnywhere Wizard Mode");
        printStream.println();
        // The two options print this help and the version.
        printStream.println("The options are as follows:");
        printStream.println();
        printStream.println("   -?        Show this help text");
        printStream.println("   -v        Print product version");
        printStream.println();
        // Three examples: launch with no project, print the version, and open a project file.
        printStream.println("Example, launch InstallAnywhere with no project:");
        printStream.println();
        printStream.println("   %InstallAnywhere");
        printStream.println();
        printStream.println("Example, output InstallAnywhere version:");
        printStream.println();
        printStream.println("   %InstallAnywhere -v");
        printStream.println();
        printStream.println("Example, launch InstallAnywhere with MyProduct project:");
        printStream.println("");
        printStream.println("   %InstallAnywhere MyProduct.iap_xml");
        printStream.println();
    }
}
