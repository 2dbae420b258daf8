/*
 * Builds an i5/OS program install piece and the save command for it. a(BuildServices,
 * InstallPiece) copies the program's target release, library, name and parameter list into fields.
 * It then sets the archive path in the build temp directory and calls super.g(). If that file
 * exists, it is handed to the build services and its size is recorded. b() reads the same fields,
 * so it reflects a build only after that call.
 */
package com.zerog.ia.builder;

import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Builder;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.iseries.i5OSProgram;
import com.zerog.ia.installer.iseries.service.i5OSActionServiceImpl;

import java.io.File;

public class i5OSProgramBuilder extends I5BuilderAbstract implements Builder {
  private final String b = "";
  private final boolean c = false;
  private i5OSProgram d = null;

  private final int e = 37;
  private String f;
  private String g = "";
  private String h = "";
  /**
   * Default target release used in TGTRLS until f(String) sets another.
   */
  private String i = "*CURRENT";
  private String[] j = new String[0];


  private static String a = null;

  public i5OSProgramBuilder() {
    super();

    try {
      d = o();

      d.j.findiasignon(i5OSActionServiceImpl.IA_SIGN_ON);
    }
    catch (Exception e) {
      System.out.println(e.getLocalizedMessage());
    }

  }



  public java.lang.String d() {
    return f;
  }



  public void a(BuildServices buildServices, InstallPiece piece) {
    // The piece must be an i5OSProgram, or the cast throws ClassCastException.
    a((i5OSProgram) piece);

    f(d.getTargetRelease());
    e(d.getPgmLib());
    d(d.getPgmName());
    // Splitting on a single space keeps empty parts, so "A  B" becomes ["A", "", "B"].
    c(d.getParmList().split(" "));

    //        Build the file name
    StringBuffer buf = new StringBuffer();
    buf.append(buildServices.getBuildTempDirectory().toString());
    buf.append(File.separator);
    buf.append(d.getArchivedResourceName());

    f = buf.toString();
    try {
      super.g();
    }
    catch (Exception e) {
      // A failure in super.g() is reported to the build services, and the build still goes on to
      // the file check.
      buildServices.a(piece, "ServiceAccessException", e);
    }

    File file = new File(f);
    // The file is registered and its size set only if it exists.
    if (file.exists()) {
      buildServices.c(file);

      ((i5OSActionServiceImpl) d).setFileSize(n());
    }
  }

  public java.lang.String[] b() {
    String[] commands = new String[1];

    StringBuffer buf = new StringBuffer();

    buf.append("SAVOBJ OBJ(");
    buf.append(g);
    buf.append(") OBJTYPE(*PGM) LIB(");
    buf.append(h);
    buf.append(") TGTRLS(");
    buf.append(i);
    buf.append(") DEV(*SAVF) SAVF(");
    buf.append(i());
    buf.append(")");

    // Example: g "MYPGM", h "MYLIB" and the default i give "SAVOBJ OBJ(MYPGM) OBJTYPE(*PGM)
    // LIB(MYLIB) TGTRLS(*CURRENT) DEV(*SAVF) SAVF(...)", with the save file taken from i().
    commands[0] = buf.toString();

    return commands;
  }

  public String c() {
    return null;
  }

  public i5OSProgram o() {
    return d;
  }

  public void a(i5OSProgram program) {
    this.d = program;
  }

  public void d(String name) {
    // Names are upper-cased as stored; a null name throws NullPointerException.
    g = name. toUpperCase();
  }

  public void e(String name) {
    h = name. toUpperCase();
  }

  public void f(String name) {
    i = name. toUpperCase();
  }

  public void c(String[] parts) {
    j = parts;
  }

  public String toString() {
    return "i5/OS Program";
  }
}
