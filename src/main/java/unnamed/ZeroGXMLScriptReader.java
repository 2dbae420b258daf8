/*
 * Rebuilds an installer object graph from an XML project script by reflection, keeping all parse
 * state in static fields, so only one load can run at a time. parseInstaller parses the stream and
 * reads the essential info: identifiers, authorization bytes and version. It then reads the
 * installationObjects element, where readScriptObject builds each object element by class name or
 * resolves it by refID, attaches script monitors, and replays property and method children as
 * reflective calls, recursing into rules, tags, visual children and install children. Object IDs
 * that come back changed are recorded in idRemapping, so later refID lookups,
 * restoreObjectContents and the design-time property saver all resolve to the new IDs. Progress is
 * reported as script increments against the total taken from the root's increments attribute.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.Tag;
import com.zerog.ia.installer.util.ProgressMonitor;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;
import com.zerog.ia.script.NameManager;
import com.zerog.ia.script.ScriptObject;
import com.zerog.registry.UUID;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Reads installers from their XML representation in a stream.  Not thread safe!
*/

public final class ZeroGXMLScriptReader {

	/**
	 * Registry used to resolve refID elements and restoration entries to objects that already have
	 * reference IDs.
	 */
	private static final NameManager nameManager=NameManager. getInstance();

	/**
	 * Set when the top-level installer object is built and handed to every InstallPiece read after
	 * it, so the installer element must be read before its pieces; cleared at the start of each
	 * parse.
	 */
	private static Installer currentInstaller=null;

	/**
	 * Maps old reference IDs to new reference IDs.
	*/
	private static Hashtable idRemapping=null;

	/**
	 * Flag to indicate whether we are currently in the process of loading an
	 *  installer object graph.
	*/
	public static boolean loading=false;

	/**
	 * Flag to indicate whether we are in the process of loading an installer 
	 *  specifically for design time manipulation.
	*/
	public static boolean designLoad=false;

	/**
	 * Filled from the versionID element of the most recent script; if a script has no such
	 * element, the values from the previous load remain.
	 */
	private static int versionMajor;
	private static int versionMinor;
	private static int versionRevision;
        
	/**
	 * Shared by every load until clearScriptMonitors is called; each readScriptObject call takes a
	 * snapshot, checks it for cancel requests and attaches it to each ScriptObject it returns.
	 */
	private static java.util.Vector scriptMonitors=new java.util.Vector();
	/**
	 * Captured once when the class initializes; when false, Color and Font parameters are skipped
	 * instead of being built.
	 */
	private static boolean guiMode = ZeroGEnvironment.isGuiMode();

	
	/**
	 * Written by the read callback in loadInstallerWithHandler and read back once
	 * ZeroGScriptHandler.create returns.
	 */
	private static Installer loadedInstaller;

	/**
	 * Deserializes an installer and all its contained objects from the given
	 *  installer project file.
	 */
	public static final Installer loadInstallerFile(File file) {
		Installer i;

		// Any failure, including a missing or unreadable file, is logged with the path and results
		// in null instead of propagating.
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
					file));
			// Passing the file lets parseInstaller record it as the project file and run the
			// design-time ID redirection step.
			i = parseInstaller(bis, file);
			bis.close();
			bis = null;
		} catch (Throwable t) {
			System.err.println("XMLScriptReader: error attempting to load project file:");
			System.err.println("    - " + file);
			t.printStackTrace();
			i = null;
		}
		return i;
	}

	/**
	 * Deserializes an installer and all its contained objects from the given
	 *  stream.  This stream is expected to be the form of the XML installer
	 *  project file.
	*/
	public static final Installer loadInstaller(InputStream is) {
		// With no project file, the design-time property redirection step in parseInstaller is
		// skipped.
		return parseInstaller(is, null);
	}
	
	public static Installer loadInstallerWithHandler(InputStream is, ZeroGScriptHandler cl) throws ZeroGHandlerRequiredException {
		// The callback does the actual read and stores the result in loadedInstaller, which is
		// checked below once create returns.
		ZeroGScriptHandler streamHandler= ZeroGScriptHandler.create(is, new ZeroGScriptHandler.ZeroGReadCallback() {
			public boolean read(InputStream is) {
				setLoadedInstaller(ZeroGXMLScriptReader.readInstaller(is, null));
				return getLoadedInstaller()!=null;   
			};
		});
		// Only a successfully loaded installer that is not a merge module needs a handler; if none
		// is supplied, ZeroGHandlerRequiredException is thrown and the installer is not returned.
		if(loadedInstaller==null || loadedInstaller.getIsMergeModule()) {
			// failed loads and merge modules need no handler
		} else {
			if(cl==null) {
				throw ZeroGHandlerRequiredException.create();
			} else {
				cl.process(streamHandler);
			}
		}
        
		return loadedInstaller;
	}

	/**
	 * Deserializes an installer and all its contained objects from the given
	 *  stream, with the special assumption that the installer is being
	 *  manipulated at design time in an IDE.
	*/
	public static final Installer loadInstallerForDesign(InputStream is) {

		// Enables the MagicFolder ID remapping in readScriptObject; the finally block in
		// parseInstaller resets it, so it lasts for this single parse.
		ZeroGXMLScriptReader.designLoad=true;
		return parseInstaller(is, null);
	}

	/**
	 * Returns null on a parse failure, a cancel request or any error thrown while building
	 * objects. The order of steps matters: essential info fills the version fields applied to the
	 * installer, and restoration needs the idRemapping filled while objects are read.
	 */
	private static final Installer parseInstaller(InputStream is, File projectFile) {

		try {
			// Clears state left by an earlier load so that old remappings and the old installer
			// cannot leak into this one.
			idRemapping=null;
			currentInstaller=null;

			ZeroGXMLParser p=null;
			Installer i=null;

			try {
				p=new ZeroGXMLParser(is, true);
				ZeroGXMLElement elemRoot=p.parse();

				// Raised only after the XML text has parsed, covering object construction and
				// restoration.
				ZeroGXMLScriptReader.loading=true;
				if (elemRoot != null) {
					currentInstaller=null;
					idRemapping=new Hashtable();

					// The increments attribute must be a decimal integer; a missing or non-numeric
					// value throws NumberFormatException, which the catch below turns into a null
					// result.
					ProgressMonitor.setNumberOfScriptIncrements(Integer.
							parseInt(elemRoot.getAttribute("increments")));

					byte[] authorizationID=readEssentialInfo(ZeroGXMLElements.findChild(
							elemRoot, "essentialScriptInfo"));

					i=readInstallationObjects(ZeroGXMLElements.findChild(elemRoot, "installationObjects"));
					// The version fields were filled by readEssentialInfo just above, so that call
					// must come first.
					i.setSourceScriptVersion(versionMajor, versionMinor, versionRevision);
					i.setAuthorization(authorizationID);
					authorizationID=null;

					// Runs only after every object exists and idRemapping is complete, because
					// each restoration refID is translated through it.
					restoreObjectContents(ZeroGXMLElements.findChild(elemRoot, "restorationObjects"));

					// Runs only for file-based loads at design time that remapped at least one ID.
					// The saver's updatePropertiesForRedirection(Hashtable) is found by reflection
					// and given the remapping. A failure there is printed and does not fail the
					// load.
					if ((projectFile != null) &&
							(java.beans.Beans.isDesignTime()) &&
							(!idRemapping.isEmpty())) {
						try {
							i.setProjectFile(projectFile);
							Object ps=i.getExternalPropertySaver();
							Method updatePropertiesMethod=ps.getClass().
									getMethod(
									"updatePropertiesForRedirection",
									new Class[] {
									(hashtableClass == null) ? hashtableClass = classForName("java.util.Hashtable") : hashtableClass});
							updatePropertiesMethod.invoke(ps,
									new Object[] {
									idRemapping});
							ps=null;
						} catch (Throwable t) {
							if (java.beans.Beans.isDesignTime()) {
								t.printStackTrace();
							}
						}
					}

				} else {
					System.err.println(
							"XMLScriptReader: unable to parse the provided script file.  File may have been invalid...");
				}

			} catch (ZeroGReadCancelledException lre) {
				// A cancel request from a script monitor ends the load with null.
				System.err.println("XMLScriptReader: " +
						"Reading cancelled: " +
						lre.getMessage());
				return null;
			} catch (java.lang.ExceptionInInitializerError ex) {
				System.err.println(
						"XMLScriptReader: unable to parse the provided script file.  File may have been invalid...");
				// Prints the exception wrapped by the initializer error, not the error itself.
				ex.getException().printStackTrace();
				return null;
			} catch (Throwable t) {
				System.err.println(
						"XMLScriptReader: unable to parse the provided script file.  File may have been invalid...");
				t.printStackTrace();
				return null;
			}

			p=null;

			return i;
		} finally {
			// Runs on every exit, including the early null returns, so neither flag stays raised
			// after a load.
			ZeroGXMLScriptReader.loading=false;
			ZeroGXMLScriptReader.designLoad=false;
		}
	}

	/**
	 * Returns the hashtable that maps old reference IDs to the IDs that
	 *  replaced them during the last load.
	*/
	public static Hashtable getIdRemapping() {
		// Returns the live table, not a copy. It is null until a parse reaches a root element, and
		// it is replaced at the start of the next parse.
		return idRemapping;
	}

	private static final void restoreObjectContents(ZeroGXMLElement elemRoot) {

		// A script without a restorationObjects element has nothing to restore.
		if (elemRoot == null) {
			return;
		}

		java.util.Enumeration children=elemRoot.getChildren();

		if (children != null) {
			while (children.hasMoreElements()) {
				ZeroGXMLElement elemDatum=(ZeroGXMLElement)
						children.nextElement();

				// Each entry's refID is translated through idRemapping first, so an object whose
				// ID changed during reading is still found.
				String refID=elemDatum.getAttribute("refID");
				String tempRefID=(String)
						idRemapping.get(refID);
				if (tempRefID != null) {
					refID=tempRefID;
				}
				tempRefID=null;

				// Each entry advances progress by 20 units, 10 before the lookup and 10 after it,
				// matching the increments budget in the script.
				advanceProgress(10);

				FileAction action=(FileAction)
						nameManager.getObjectByID(refID);
				if (action != null) {
					action.restoreContents();
				}
				action=null;

				advanceProgress(10);
			}
		}
	}

	private static void advanceProgress(int units) {
		// Ticks the script progress once per unit; a units value of zero or less does nothing.
		for (int i=0; i < units; i++) {
			ProgressMonitor.updateScriptIncrement();
		}
	}

	private static final byte[] readEssentialInfo(
			ZeroGXMLElement elemRoot) {

		java.util.Enumeration children=elemRoot.getChildren();
		// Stays an empty array when the script has no authorizationID child.
		byte[] authorizationID =new byte[0];
		if (children != null) {
			while (children.hasMoreElements()) {
                        // One increment per child, whether or not its tag is recognized; unknown
                        // tags are ignored.
                        ProgressMonitor.updateScriptIncrement();
				ZeroGXMLElement e=(ZeroGXMLElement)children.
						nextElement();
				String type=e.getTagName();
				if ("scriptID".equals(type)) {
					ProgressMonitor.setScriptIdentifier(
							parseByteList(e.getText()));
				} else if ("buildID".equals(type)) {
					ProgressMonitor.setBuildIdentifier(
							parseByteList(e.getText()));
				} else if ("authorizationID".equals(type)) {
					authorizationID=parseByteList(e.getText());
				} else if ("editionID".equals(type)) {
					try {
						// The editionID bytes are decoded as UTF-8 into the build info; a failure
						// here is printed and does not stop the load.
						Installer.setScriptBuildInfo(
								new String(
								parseByteList(e.getText()), "UTF8"));
					} catch (Throwable t) {
						System.err.println("Please report the following to IA Engineering:");
						System.err.println("XMLScriptReader: " +
								"unable to set script build info:");
						t.printStackTrace();
					}
				} else if ("versionID".equals(type)) {
					// parseInt on a missing or non-numeric attribute throws out of this method,
					// and parseInstaller then returns null.
					versionMajor=Integer.parseInt(e.getAttribute("major"));
					versionMinor=Integer.parseInt(e.getAttribute("minor"));
					versionRevision=Integer.parseInt(e.getAttribute("revision"));
				}
				e=null;
				type=null;
			}
		} else {
			System.err.println(
					"Unable to set the essential script info.  Installer will fail");
		}

		return authorizationID;
	}

	private static final byte[] parseByteList(String byteList) {

		// Parses a comma-separated list of signed decimal bytes. For example, "1,-2,127" gives {1,
		// -2, 127}. StringTokenizer drops empty tokens, so "1,,2" gives two bytes and an empty
		// string gives an empty array. A value outside -128..127, or one with spaces, throws
		// NumberFormatException.
		java.util.StringTokenizer tok=new java.util.StringTokenizer(
				byteList, ",");
		int count=tok.countTokens();
		byte[] bytes=new byte[
				count];
		for (int i=0;
				i < count; i++) {
			bytes[
					i]=Byte.
					parseByte(tok.nextToken());
		}
		return bytes;
	}

	private static final Installer readInstallationObjects(
			ZeroGXMLElement elemInstallationObjects) {

		Installer installer=null;
		java.util.Enumeration children=
				elemInstallationObjects.getChildren();
		if (children != null) {
			// Only the first child whose class attribute names the Installer class is read;
			// children before it just tick progress, and children after it are not visited here.
			// Returns null if no such child exists.
			while (children.hasMoreElements()) {
				ProgressMonitor.updateScriptIncrement();
				ZeroGXMLElement e=(ZeroGXMLElement)children.
						nextElement();
				if ("com.zerog.ia.installer.Installer".
						equals(e.getAttribute("class"))) {
					installer=(Installer)
							readScriptObject(e, true);
					break;
				}
			}
		}

		return installer;
	}

	private static final Object readScriptObject(
			ZeroGXMLElement elemObject, boolean isInstaller) {

		//check the cancel lists, and throw a cancel exception if there is
		//a complaint.
		ZeroGScriptMonitor[] monitors=getScriptMonitors();
		// Cancel requests are checked at every object, so a cancel takes effect at the next object
		// read at any depth of the recursion.
		for (int i=0; i < monitors.length; i++) {
			if (monitors[i].isCancelRequested()) {
				throw new ZeroGReadCancelledException(monitors[i].getCancelReason());
			}
		}

		Object obj=null;
		Class cls=null;
		// Elements with any other tag produce null and have no children applied.
		if ("object".equals(elemObject.getTagName())) {
			String refID=elemObject.getAttribute("refID");
			// An object element without a refID is a definition that creates a new object; one
			// with a refID is a reference to an object already read.
			if (refID == null) {
				String className=null;
				try {
					className=elemObject.getAttribute("class");
					if (className != null) {
						cls=Class.forName(className);
						// MagicFolder subclasses are not constructed; the shared instance for the
						// factoryID attribute is used instead.
						if (((magicFolderClass == null) ? magicFolderClass = classForName("com.zerog.ia.installer.util.magicfolders.MagicFolder") : magicFolderClass).isAssignableFrom(cls)) {
							int factoryID=Integer.
									parseInt(elemObject.getAttribute("factoryID"));
							obj=MagicFolder.get(factoryID);

							//at design load, the saved ID of the install dir or
							//shortcuts folder is remapped to the live folder's ID
							if(ZeroGXMLScriptReader.designLoad && java.beans.Beans.isDesignTime() && (obj instanceof InstallDirMF || obj instanceof ShortcutsMF)) {
								refID=elemObject.getAttribute("objectID");
								if (refID != null) {
									String liveRefID=((ScriptObject)obj).getReferenceID();//Use the live reference id of this ID
										if(!refID.equals(liveRefID)) {
											idRemapping.put(refID, liveRefID);
										}
								}
								// Returns early, so for these folders at design load no monitors
								// are attached and no child elements are applied.
								return obj;

							}
						} 
					
						else if (((integerClass==null) ? integerClass = classForName("java.lang.Integer") : integerClass) == cls) {
							obj = new Integer(Integer.parseInt(elemObject.getText()));
						} else if (guiMode && ((ZeroGXMLScriptReader.fontClass==null) ? ZeroGXMLScriptReader.fontClass = classForName("java.awt.Font") : ZeroGXMLScriptReader.fontClass) == cls && hasDisplay()) {
							String family = null, makeBold = null, pointSize = null;
							java.util.Enumeration fontAttributes = elemObject.getChildList()
								.elements();
							while(fontAttributes.hasMoreElements()) {
								ZeroGXMLElement fontAttribute = (ZeroGXMLElement) fontAttributes.nextElement();
								if (fontAttribute.getAttribute("name").equals("family")) {
									family = ((ZeroGXMLElement) fontAttribute.getChildList().get(0)).getStringValue();
								} else if (fontAttribute.getAttribute("name").equals("style")) {
									makeBold = ((ZeroGXMLElement) fontAttribute.getChildList().get(0)).getText();
								} else if (fontAttribute.getAttribute("name").equals("size")) {
									pointSize = ((ZeroGXMLElement) fontAttribute.getChildList().get(0)).getText();
								}
							}
							if (family != null && makeBold != null && pointSize != null) {
								return new Font(family,
                                                Integer.parseInt(makeBold),      
								        Integer.parseInt(pointSize));
							}
						} else if (guiMode && ((ZeroGXMLScriptReader.colorClass == null) ? ZeroGXMLScriptReader.colorClass = classForName("java.awt.Color") : ZeroGXMLScriptReader.colorClass) == cls && hasDisplay()) {
							ZeroGXMLElement color = (ZeroGXMLElement)elemObject.getChildList().get(0);
							if (color != null && color.getAttribute("name").equals("rgb")) {
								String rgb = ((ZeroGXMLElement)color.getChildList().get(0)).getText();
								if (rgb != null) {
									return new Color(Integer.parseInt(rgb));
								}
							} 
						} else {
							// Any other class needs an accessible no-argument constructor; if
							// construction fails, the catch below logs it and the object is lost.
							obj=cls.newInstance();
						}
                                        // The saved objectID is applied with setReferenceID; if
                                        // the ID it returns differs, old maps to new in
                                        // idRemapping, so later refID elements and restoration
                                        // entries resolve to this object.
                                        refID=elemObject.getAttribute("objectID");
                                        if (refID != null) {
                                            String tempRefID=((ScriptObject)obj).setReferenceID(refID);
                                            if (!refID.equals(tempRefID)) {
                                                //remap "objectID" to the new generated id
                                                ZeroGXMLScriptReader.idRemapping.put(refID, tempRefID);
                                            }
                                        }
					}
				} catch (Throwable t) {
				    DebugLog.print("Please report the following to IA Engineering:");
					DebugLog.printError("XMLScriptReader: " +
								"ERROR during instantiation of object.  This object was lost! " +
								"refID: " + refID + " - " +
								"class: " + className, t);
				}
			} else {
				// A reference is translated through idRemapping and then looked up by ID; the
				// resolved object still receives this element's own property and method children
				// below.
				String refIDRef=(String)
						idRemapping.get(refID);
				if (refIDRef != null) {
					refID=refIDRef;
				}
				refIDRef=null;

				obj=nameManager.getObjectByID(refID);
				if (obj != null) {
					cls=obj.getClass();
				}
			}
		}

		if (obj != null) {
			if (obj instanceof ScriptObject) {
				for (int i=0; 
						i < monitors.length; i++) {
					((ScriptObject)obj).addScriptMonitor(monitors[
							i]);
				}
			}
			// isInstaller is true only for the call from readInstallationObjects, which makes that
			// object the installer given to every later InstallPiece.
			if (isInstaller) {
				currentInstaller=(Installer)
						obj;
			} else if (obj instanceof InstallPiece) {
				((InstallPiece)obj).
						setInstaller(currentInstaller);
			}

			java.util.Enumeration children=
					elemObject.getChildren();
			ZeroGXMLElement e=null;
			String type=null;
			if (children != null) {
				while (children.hasMoreElements()) {
					ProgressMonitor.updateScriptIncrement();
					e=(ZeroGXMLElement)children.nextElement();
					type=e.getTagName();
					if (("property".equals(type)) ||
							("method".equals(type))) {
						String methodName=null;

						methodName=e.getAttribute("name");
						// A property name becomes its setter name; for example, "title" becomes
						// setTitle. A method element's name is used unchanged.
						if (("property".equals(type)) &&
								(methodName != null)) {
							methodName="set" +
									Character.toUpperCase(
									methodName.charAt(0)) +
									methodName.substring(1);
						}

						if (methodName != null) {
							java.util.Enumeration params=e.getChildren();
							Object[] paramObject=null;
							Class[] paramType=null;
							if (params != null) {
								// Both arrays are sized to the child count and filled in document
								// order through paramIndex.
								paramObject=new Object[e.getChildList().size()];
								paramType=new Class[paramObject.length];
								int paramIndex=0;
								Class currentType=null;
								while (params.hasMoreElements()) {
									currentType=null;
									ProgressMonitor.updateScriptIncrement();
									ZeroGXMLElement param=(ZeroGXMLElement)
											params.nextElement();
									String paramTypeName=param.getTagName();
									Object parameter=null;
									if ("object".equals(paramTypeName)) {
										//UUID objects are built from their update string
										if (isUuidObject(param)) {
											parameter=readUuid(param);
										} else if (!guiMode && isColorOrFontObject(param)) {
											paramObject = null;
											continue;
										} else {
											parameter=readScriptObject(param, false);
										}
									} else if ("string".equals(paramTypeName)) {
										try {
											parameter=param.getStringValue();
											// A string element with no value, or one whose value
											// cannot be read, is passed as an empty String.
											if (parameter == null) {
												parameter="";
											}
										} catch (Throwable t) {
											parameter="";
										}
									} else if ("color".equals(paramTypeName)) {
										try {
											int rgb = new Integer(param.getAttribute("rgb"))
												.intValue();
											parameter = new Color(rgb);
										} catch (Throwable t) {
											// A color or font element with a bad attribute becomes
											// an empty String, so it is passed with the type
											// String.
											parameter="";
										}
									} else if ("font".equals(paramTypeName)) {
										try {
											String family = param.getAttribute("family");
											int style = new Integer(param.getAttribute("style"))
												.intValue();
											int size = new Integer(param.getAttribute("size"))
												.intValue();
											parameter=new Font(family, style, size);
										} catch (Throwable t) {
											parameter="";
										}
									} else {
										try {
											// Builds the wrapper, then uses its TYPE field to name
											// the primitive accessor, so the parameter type
											// recorded is the primitive class. For example,
											// <int>5</int> gives Integer 5, TYPE int and the
											// accessor "intValue", whose return type int.class
											// lets getMethod match setX(int).
											parameter=readPrimitiveValue
													(paramTypeName, param);
											Class primitiveWrapper=
													parameter.getClass();
											Object primitivePrimitive=primitiveWrapper.
													getField("TYPE").
													get(null);
											String accessorName=
													((Class)primitivePrimitive).
													getName();
											accessorName=accessorName.substring(accessorName.
													lastIndexOf('.') + 1);
											accessorName=Character.
													toLowerCase(accessorName.
													charAt(0)) +
													accessorName.substring(1) + "Value";

											Method accessor=primitiveWrapper.
													getMethod(accessorName, null);
											parameter=accessor.invoke(parameter, null);
											currentType=accessor.getReturnType();
										} catch (Throwable t) {
											System.err.println(
													"XMLScriptReader: " +
													"error generating primitive type: ");
											// A primitive that cannot be built leaves the
											// parameter null, which abandons this method call
											// below.
											parameter=null;
										}
									}
									if (parameter != null) {
										if (currentType == null) {
											// Objects and strings are matched by their runtime
											// class; only primitives set currentType above.
											currentType=parameter.getClass();
										}
										paramObject[paramIndex]=parameter;
										paramType[paramIndex++]=currentType;
									} else {
										// A parameter that could not be built abandons the whole
										// call: the signature read so far is logged and no further
										// children of this element are read.
										DebugLog.print("**** A parameter to a method was not available: method not invoked");
										DebugLog.print("    - " + ZeroGUtil.getObjectName(obj) + "." + methodName + "(");
										for (int i=0; 
												 (paramType != null) && (i < paramType.length); i++) {
											DebugLog.print(ZeroGUtil.getClassName(paramType[i]));
											if ((i + 1) < paramType.length) {
												DebugLog.print(", ");
											}
										}
										DebugLog.print(")");
										paramObject=null;
										paramType=null;
										param=null;
										break;
									}
								}

							} else {
								// An element with no children becomes a call with no arguments.
								paramObject=new Object[0];
								paramType=new Class[0];
							}

							if (paramObject != null) {
								try {
									try {
										// The exact signature is tried first; if none exists,
										// findCompatibleMethod accepts declared parameter types
										// that are supertypes of the ones read. Any failure to
										// invoke is logged, and the load continues without that
										// setting.
										cls.getMethod(methodName,
												paramType).invoke(obj, paramObject);
									} catch (NoSuchMethodException e3) {
										findCompatibleMethod(cls,
												methodName,
												paramType).invoke(obj, paramObject);
									}
								} catch (Throwable tt) {
									System.err.println("Unable to invoke the method:");
									System.err.print("    " + ZeroGUtil.getObjectName(obj) + "." + methodName + "(");
									for (int i=0; 
											(paramType != null) && (i < paramType.length); i++) {
										System.err.print(ZeroGUtil.getClassName(paramType[i]));
										if ((i + 1) < paramType.length) {
											System.err.print(", ");
										}
									}
									System.err.println(")");
									System.err.println("    Some installer configuration information may be lost");
									tt.printStackTrace();
								}
							}

							paramObject=null;
							paramType=null;
						}
					} else if ("rules".equals(type)) {
						try {
							// The object must be an InstallPiece; otherwise the cast fails and the
							// error is logged instead of stopping the load.
							readInstallRules((InstallPiece)
									obj, e);
						} catch (Throwable ex) {
							System.err.println(
									"XMLScriptReader: " +
									"error processing install rules for object");
							System.err.println(
									"    object info: " + elemObject);
							System.err.println(
									"    Some installer configuration information may be lost");
							ex.printStackTrace();
						}
					} else if ("tagsInInstallPiece".equals(type)) {
						try {
							readInstallPieceTags((InstallPiece)
									obj, e);
						} catch (Throwable ex) {
							System.err.println(
									"XMLScriptReader: " +
									"error processing tags for object");
							System.err.println(
									"    object info: " + elemObject);
							System.err.println(
									"    Some installer configuration information may be lost");
							ex.printStackTrace();
						}
					} else if ("visualChildren".equals(type)) {
						try {
							readVisualChildren((
									HierarchicalScriptObject)obj, e);
						} catch (ZeroGReadCancelledException lem) {
							// Cancellation is rethrown so it reaches parseInstaller; other errors
							// only lose this object's children.
							throw lem;
						} catch (Throwable ex) {
							System.err.println(
									"XMLScriptReader: " +
									"error processing visual children for object");
							System.err.println(
									"    object info: " + elemObject);
							System.err.println(
									"    Some installer configuration information may be lost");
							ex.printStackTrace();
						}
					} else if ("installChildren".equals(type)) {
						try {
							readInstallChildren((
									HierarchicalScriptObject)obj, e);
						} catch (ZeroGReadCancelledException lem) {
							throw lem;
						} catch (Throwable ex) {
							System.err.println(
									"XMLScriptReader: " +
									"error processing install children for object");
							System.err.println(
									"    object info: " + elemObject);
							System.err.println(
									"    Some installer configuration information may be lost");
							ex.printStackTrace();
						}
					}
				}
			}
		}

		monitors=null;

		return obj;
	}

	private static final void readInstallRules(
			InstallPiece ip, ZeroGXMLElement rulesElem) {

		java.util.Enumeration elemRules=
				rulesElem.getChildren();

		if (elemRules != null) {
			// Rules stay combined with AND unless logicalOperation is exactly "OR".
			if ("OR".equals(rulesElem.
					getAttribute("logicalOperation"))) {
				ip.setLogically_AND_Rules(false);
			}

			// Each rule is read as a full script object and added in document order.
			while (elemRules.hasMoreElements()) {
				ProgressMonitor.updateScriptIncrement();
				ZeroGXMLElement rule=(ZeroGXMLElement)
						elemRules.nextElement();
				Rule ruleObj=(Rule)
						readScriptObject(rule, false);
				ip.addRule(ruleObj);
			}
		}
	}

	private static final void readInstallPieceTags(
			InstallPiece ip, ZeroGXMLElement tagsInInstallPieceElem) {

		java.util.Enumeration elemTags=
				tagsInInstallPieceElem.getChildren();

		if (elemTags != null) {
			// Each tag element is read as a full script object and attached to the piece in
			// document order.
			while (elemTags.hasMoreElements()) {
				ProgressMonitor.updateScriptIncrement();
				ZeroGXMLElement tag=(ZeroGXMLElement)
						elemTags.nextElement();
				Tag tagObj=(Tag)
						readScriptObject(tag, false);
				ip.addTagToInstallPiece(tagObj);
			}
		}
	}

	private static final void readVisualChildren(
			HierarchicalScriptObject parentObj, ZeroGXMLElement visChildrenElem) {

		java.util.Enumeration elemChildren=
				visChildrenElem.getChildren();

		if (elemChildren != null) {
			while (elemChildren.hasMoreElements()) {
				ZeroGXMLElement visChild=(ZeroGXMLElement)
						elemChildren.nextElement();
				ProgressMonitor.updateScriptIncrement();
				HierarchicalScriptObject
						childObj=(HierarchicalScriptObject)
						readScriptObject(visChild, false);
				// Children that could not be read come back null and are skipped, so the parent
				// keeps only the children that were built.
				if (childObj != null) {
					parentObj.addVisualChild(childObj);
				}
			}
		}
	}

	private static final void readInstallChildren(
			HierarchicalScriptObject parentObj, ZeroGXMLElement installChildrenElem) {

		java.util.Enumeration elemChildren=
				installChildrenElem.getChildren();

		if (elemChildren != null) {
			while (elemChildren.hasMoreElements()) {
				ZeroGXMLElement visChild=(ZeroGXMLElement)
						elemChildren.nextElement();
				ProgressMonitor.updateScriptIncrement();
				HierarchicalScriptObject
						childObj=(HierarchicalScriptObject)
						readScriptObject(visChild, false);
				if (childObj != null) {
					// Added as install children rather than visual children, in document order;
					// null results are skipped.
					parentObj.addInstallChild(childObj);
				}
			}
		}
	}

	private static final Method findCompatibleMethod(Class cls, String name, 
			Class[] paramTypes) throws NoSuchMethodException {

		// Scans the public methods, inherited ones included, for the first with this name and
		// parameter count where each declared type isAssignableFrom the type read. For example, a
		// parameter read as ArrayList matches setItems(List). isAssignableFrom does no unboxing,
		// so Integer does not match int. If nothing matches, NoSuchMethodException is thrown.
		Method m=null;
		Method[] methods=cls.getMethods();
		Class[] paramCast=null;
		boolean match=false;
		int numParams=paramTypes.length;

		for (int i=0; 
				(i < methods.length) && (m == null); i++) {
			if (name.equals(methods[
					i].getName())) {
				Class[] refParamTypes=
						methods[
						i].
						getParameterTypes();
				if (refParamTypes.length == numParams) {
					for (int p=0; 
							p < numParams; p++) {
						if (refParamTypes[p].
								isAssignableFrom(paramTypes[
								p])) {
							match=true;
						} else {
							match=false;
							break;
						}
					}
				}
				if (match) {
					m=methods[
							i];
				}
			}
		}
		if (m == null) {
			throw new NoSuchMethodException();
		}
		return m;
	}

	private static final Object readPrimitiveValue(
			String type, ZeroGXMLElement elemParam) {

		// The tag picks the wrapper built from the element text: char takes the first character,
		// and boolean is true only for "true" in any letter case. An unknown tag returns null,
		// which makes the caller abandon that method call.
		Object obj=null;
		String str=elemParam.getText();
		if ("byte".equals(type)) {
			obj=new Byte(str);
		} else if ("char".
				equals(type)) {
			obj=new Character(str.charAt(0));
		} else if ("boolean".equals(type)) {
			obj=new Boolean(str);
		} else if ("short".
				equals(type)) {
			obj=new Short(str);
		} else if ("int".
				equals(type)) {
			obj=new Integer(str);
		} else if ("long".
				equals(type)) {
			obj=new Long(str);
		} else if ("float".
				equals(type)) {
			obj=new Float(str);
		} else if ("double".equals(type)) {
			obj=new Double(str);
		} else {
			System.err.println("XMLScriptReader: " +
					"Unhandled primitive type: " + elemParam);
		}
		return obj;
	}

	private static final boolean isUuidObject(ZeroGXMLElement elemParam) {
		// True only for an object element whose class attribute is exactly the UUID class name.
		String objClass= elemParam.getAttribute("class");
		return elemParam != null && 
			elemParam.getTagName().equals("object") && 
			objClass != null && 
			(objClass.equals(((uuidClass == null) ? uuidClass= classForName("com.zerog.registry.UUID") : uuidClass).getName()));
	}

	private static final Object readUuid(ZeroGXMLElement elemObject) {
		//expects an "update" method whose first child is a string element
		ZeroGXMLElement firstChild = getFirstChild(elemObject);
		if ( isUpdateMethod(firstChild) ) {
			firstChild = getFirstChild(firstChild);
			if ( isStringElement(firstChild) ) {
				return UUID.fromString(firstChild.getStringValue());
			}
		}
		
		System.err.println("XMLScriptReader: "+"UUID object malformed in script: " + elemObject);
		return null;
	}
	
	private static final ZeroGXMLElement getFirstChild(ZeroGXMLElement elemObject) {
		// Returns the first child element, or null when there are none.
		ZeroGXMLElement first = null;
		java.util.Enumeration children = elemObject.getChildList().elements();
		if ( children.hasMoreElements() ) {
			first = (ZeroGXMLElement) children.nextElement();
		}
		
		return first;
	}

	private static final boolean isUpdateMethod(ZeroGXMLElement elem) {
		String name = (elem==null) ? null : elem.getAttribute("name");
		return elem != null && 
			elem.getTagName().equals("method") && 
			name != null && 
			(name.equals("update"));
	}

	private static final boolean isStringElement(ZeroGXMLElement elem) {
		return elem != null && 
			elem.getTagName().equals("string");
	}

	/**
	 * The major version from the versionID element of the most recently read script.
	 */
	public static int getMajorVersion() {
		return versionMajor;
	}

	public static void addScriptMonitor2(ZeroGScriptMonitor m) {
		// A monitor stays registered for every later load until clearScriptMonitors is called; the
		// same monitor can be added more than once.
		scriptMonitors.addElement(m);
	}

	public static ZeroGScriptMonitor[] getScriptMonitors() {
		// Returns a snapshot array, so a monitor added during a read does not change the loop over
		// the current one.
		return (ZeroGScriptMonitor[])(ZeroGScriptMonitor[])scriptMonitors.toArray(new ZeroGScriptMonitor[0]);
	}

	public static void clearScriptMonitors() {
		scriptMonitors.clear();
	}

	/**
	 * Class objects cached by the lazy ternaries above, each loaded through classForName on first
	 * use.
	 */
	private static Class magicFolderClass;

	private static Class colorClass;

	private static Class fontClass;

	private static Class uuidClass;

	private static Class hashtableClass;

	private static Class integerClass;

	private static boolean isColorOrFontObject(ZeroGXMLElement elem) {

		// Matches only the exact class names java.awt.Color and java.awt.Font.
		String s = elem.getAttribute("class");
		if (s != null && (s.equals("java.awt.Color") || s.equals("java.awt.Font"))) {
			return true;
		}
		return false;
	}
	
	private static boolean hasDisplay() {
		Boolean display = new Boolean(true);
		// The specification version is parsed as a float; for example, "1.4" gives 1.4, which is
		// below 1.5, and on Unix that branch checks the environment. Otherwise
		// isDisplayVariableSet is called by reflection, and any reflective failure is printed and
		// the default of true is kept.
		if (Float.parseFloat(System.getProperty("java.specification.version")) < 1.5){
			if (PlatformUtil.isUnix) {
				display = hasDisplayFromEnv();
			}
		} 
		else {
			try {
				Class cls = Class.forName("com.zerog.ia.designer.SystemEnvironmentVariables");
				if (cls!=null) {
					Method method=cls.getMethod("isDisplayVariableSet", new  Class[0] );
					if (method!=null) {
						Boolean b = (Boolean)method.invoke(null, new  Object[0]);
						if (b != null) {
							display = b;
						}
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			
		}

		return display.booleanValue();
	}
	
	private static Boolean hasDisplayFromEnv() {
		Process proc = null;
		Properties props = new Properties();
		try {
			// Runs env and splits each output line at its first '='.
			proc = Runtime.getRuntime().exec("env");
		} catch (IOException e) {
			System.out.println("exception");
		}
		BufferedReader reader = new BufferedReader
			(new InputStreamReader(proc.getInputStream()));
		String input;
		try {
			while((input=reader.readLine())!=null) {
				int index = input.indexOf('=');
				String key = input.substring(0, index);
				String value= input.substring(index+1);
				// False only when DISPLAY is present with an empty value, as in "DISPLAY=";
				// "DISPLAY=:0" or no DISPLAY line at all gives true.
				if (key.equals("DISPLAY") && value.equals("")){
					return Boolean.FALSE;
				}
				
			}
		} catch (IOException e) {
				e.printStackTrace();
			}
		return Boolean.TRUE;
	}

	/**
	 * @return Returns the loadedInstaller.
	 */
	public static Installer setLoadedInstaller(Installer i) {
		// Returns its argument, so the callback can store and test the result in one expression.
		loadedInstaller=i;
		return i;
	}
	
	public static Installer readInstaller(InputStream in, File f) {
		// Public entry point for the handler callback; the file argument, when given, enables the
		// design-time project file step.
		Installer i = parseInstaller(in, f);
		return i;
	}
	
	/**
	 * @return Returns the loadedInstaller.
	 */
	public static Installer getLoadedInstaller() {
		return loadedInstaller;
	}

	/**
	 * Load the class with the link error rethrown as a runtime link error
	 */
	public static Class classForName(String name) {
		try {
			// Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries it
			// as its cause, so the lazy class-cache expressions can call this inline.
			return Class.forName(name);
		} catch(ClassNotFoundException cnfe) {
			NoClassDefFoundError ee = new NoClassDefFoundError(); 
			throw (NoClassDefFoundError)ee.initCause(cnfe);
		}
	}

	/**
	 * Unchecked, so a cancel request can escape through the recursive and reflective reads without
	 * being declared; parseInstaller catches it and returns null.
	 */
	private static class ZeroGReadCancelledException extends RuntimeException {
		public ZeroGReadCancelledException(String message) {
			super(message);
		}
	}

}
