package i5host;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Stand-in for an IBM i host, which can't be had on this machine. It answers the sign-on that
 * jt400 (AS400.validateSignon, used by I5LoginCredentialInstallPanel) sends to the system named
 * "localhost", and accepts only the user and password given at its start:
 * <ul>
 * <li>the port mapper on port 449, the port jt400 always asks for the port of a service: it
 * answers "as-signon" with the sign-on server's port and refuses every other service;</li>
 * <li>the sign-on server (port 8476 unless another is given): the exchange of attributes (request
 * 0x7003: seeds, password level 2) and the sign-on information (request 0x7004).</li>
 * </ul>
 * The password is checked through jt400's password substitute at password level 2: from the user
 * and password given at start and the two seeds the server computes SHA-1(SHA-1(user, password),
 * server seed, client seed, user, sequence 1) and compares it with the substitute sent. Another
 * user gets "user ID unknown", another password "password incorrect".
 * Start: java -cp target/classes i5host.SignonHost &lt;user&gt; &lt;password&gt; [signonPort]
 */
public class SignonHost implements Closeable {

	private static final int PORT_MAPPER = 449;
	public static final int SIGNON = 8476;
	private static final int USER_UNKNOWN = 0x00020001;
	private static final int PASSWORD_INCORRECT = 0x0003000B;
	private static final Charset EBCDIC = Charset.forName("IBM037");

	private final byte[] user;
	private final byte[] password;
	private final int port;
	private final ServerSocket mapper;
	private final ServerSocket signon;

	/**
	 * Listens on the port mapper's port and on port for sign-on, until closed.
	 */
	public SignonHost(String user, String password, int port) throws IOException {
		this.user = String.format("%-10s", user.toUpperCase()).getBytes(StandardCharsets.UTF_16BE);
		this.password = password.replaceAll("[\u0000 \u3000]+$", "").getBytes(StandardCharsets.UTF_16BE);
		this.port = port;
		mapper = listen(PORT_MAPPER);
		try {
			signon = listen(port);
		} catch (IOException e) {
			mapper.close();
			throw e;
		}
		accept(mapper, true);
		accept(signon, false);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: i5host.SignonHost <user> <password> [signonPort]");
			System.exit(2);
		}
		int port = args.length > 2 ? Integer.parseInt(args[2]) : SIGNON;
		new SignonHost(args[0], args[1], port);
		System.out.println("IBM i sign-on stand-in: port mapper on " + PORT_MAPPER + ", sign-on server on " + port);
	}

	public void close() throws IOException {
		mapper.close();
		signon.close();
	}

	private static ServerSocket listen(int port) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(port));
		return server;
	}

	private void accept(ServerSocket server, boolean isMapper) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread c = new Thread(() -> {
						try (Socket socket = s) {
							if (isMapper) {
								mapPort(socket);
							} else {
								signOn(socket);
							}
						} catch (IOException e) {
							// the client went away
						}
					});
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, isMapper ? "i5host port mapper" : "i5host sign-on");
		t.setDaemon(!isMapper);
		t.start();
	}

	/** The client sends the service name in ASCII; the answer is '+' and the port, or '-'. */
	private void mapPort(Socket socket) throws IOException {
		byte[] name = new byte[64];
		int n = socket.getInputStream().read(name);
		boolean known = n > 0 && new String(name, 0, n, StandardCharsets.ISO_8859_1).equals("as-signon");
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeByte(known ? '+' : '-');
		out.writeInt(known ? port : 0);
		out.flush();
	}

	private void signOn(Socket socket) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		byte[] clientSeed = null;
		byte[] serverSeed = new byte[8];
		new SecureRandom().nextBytes(serverSeed);
		while (true) {
			byte[] req = read(in);
			if (req == null) {
				return;
			}
			int id = ((req[18] & 0xFF) << 8) | (req[19] & 0xFF);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (id == 0x7003) {
				// exchange attributes: version V7R5M0, server level 2, server seed, password level 2
				clientSeed = find(req, 20, 0x1103);
				param(body, 0x1101, new byte[] { 0, 7, 5, 0 });
				param(body, 0x1102, new byte[] { 0, 2 });
				param(body, 0x1103, serverSeed);
				param(body, 0x1119, new byte[] { 2 });
				reply(out, req, 0xF003, 0, body.toByteArray());
			} else if (id == 0x7004) {
				int rc = check(req, clientSeed, serverSeed);
				if (rc == 0) {
					param(body, 0x1114, new byte[] { 0, 0, 0, 37 });
				}
				reply(out, req, 0xF004, rc, body.toByteArray());
			} else {
				return;
			}
		}
	}

	/** The return code of a sign-on information request: 0 when user and substitute match. */
	private int check(byte[] req, byte[] clientSeed, byte[] serverSeed) {
		byte[] userId = find(req, 21, 0x1104);
		if (userId == null || !MessageDigest.isEqual(new String(userId, EBCDIC).getBytes(StandardCharsets.UTF_16BE), user)) {
			return USER_UNKNOWN;
		}
		byte[] substitute = find(req, 21, 0x1105);
		if (substitute == null || clientSeed == null) {
			return PASSWORD_INCORRECT;
		}
		byte[] token = sha(user, password);
		byte[] expected = sha(token, serverSeed, clientSeed, user, new byte[] { 0, 0, 0, 0, 0, 0, 0, 1 });
		return MessageDigest.isEqual(expected, substitute) ? 0 : PASSWORD_INCORRECT;
	}

	private static byte[] sha(byte[]... parts) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			for (byte[] p : parts) {
				md.update(p);
			}
			return md.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One data stream: a 20-byte header whose first 4 bytes are the whole length. */
	private static byte[] read(DataInputStream in) throws IOException {
		int len;
		try {
			len = in.readInt();
		} catch (IOException e) {
			return null;
		}
		if (len < 20 || len > 65536) {
			return null;
		}
		byte[] ds = new byte[len];
		System.arraycopy(new byte[] { (byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len }, 0, ds, 0, 4);
		in.readFully(ds, 4, len - 4);
		return ds;
	}

	/** The value of code point cp among the LL/CP parameters starting at offset, or null. */
	private static byte[] find(byte[] ds, int offset, int cp) {
		while (offset + 6 <= ds.length) {
			int ll = ((ds[offset] & 0xFF) << 24) | ((ds[offset + 1] & 0xFF) << 16) | ((ds[offset + 2] & 0xFF) << 8) | (ds[offset + 3] & 0xFF);
			if (ll < 6 || offset + ll > ds.length) {
				return null;
			}
			if ((((ds[offset + 4] & 0xFF) << 8) | (ds[offset + 5] & 0xFF)) == cp) {
				byte[] value = new byte[ll - 6];
				System.arraycopy(ds, offset + 6, value, 0, value.length);
				return value;
			}
			offset += ll;
		}
		return null;
	}

	private static void param(ByteArrayOutputStream body, int cp, byte[] value) {
		int ll = 6 + value.length;
		body.write(ll >>> 24);
		body.write(ll >>> 16);
		body.write(ll >>> 8);
		body.write(ll);
		body.write(cp >>> 8);
		body.write(cp);
		body.write(value, 0, value.length);
	}

	/** Header (sign-on server 0xE009, the request's correlation, template of 4 bytes), return code, body. */
	private static void reply(DataOutputStream out, byte[] req, int id, int rc, byte[] body) throws IOException {
		out.writeInt(24 + body.length);
		out.writeShort(0);
		out.writeShort(0xE009);
		out.writeInt(0);
		out.write(req, 12, 4);
		out.writeShort(4);
		out.writeShort(id);
		out.writeInt(rc);
		out.write(body);
		out.flush();
	}
}
