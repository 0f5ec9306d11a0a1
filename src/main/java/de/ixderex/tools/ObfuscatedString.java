package de.ixderex.tools;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ObfuscatedString
{
	private final String s;

	
	public ObfuscatedString(final long[] obfuscated)
	{
		super();
		s = commonConstructorStuff(obfuscated);
	}
	
	
	public ObfuscatedString(final String obfuscated)
	{
		super();
		
		final Stack stack = new Stack(obfuscated);
		final int length = stack.itemCount;
		
		final long[] longObfuscated = new long[length];
		for( int i = 0; i < length; i++ )
			longObfuscated[i] = new BigInteger(stack.item(i), 16).longValue();
	
		s = commonConstructorStuff(longObfuscated);
	}
	
	
	private String commonConstructorStuff(final long[] obfuscated)
	throws AssertionError
	{
		final int length = obfuscated.length;
		// The first long is the seed, so n longs give 8*(n-1) bytes; a one-element array yields an
		// empty string, and an empty array makes this size negative.
		final byte[] encoded = new byte[8 * (length - 1)];
		
		final long seed = obfuscated[0];
		Random prng = new Random(seed);
		
		for( int i = 1; i < length; i++ )
		{
			final long key = prng.nextLong();
			toBytes(obfuscated[i] ^ key, encoded, 8 * (i - 1));
		}
		
		final String decoded;
		try
		{
			decoded = new String(encoded, UTF8);
		}
		catch( final UnsupportedEncodingException ex )
		{
			throw new AssertionError(ex);
		}
		
		// cut off the zero padding of the last block
		final int i = decoded.indexOf(0);
		return i != -1 ? decoded.substring(0, i) : decoded;
	}
	
	
	public String toString()
	{
		return s;
	}
	
	
	public static String obfuscate(final String s)
	{
		if( s.indexOf(0) != -1 )
		{
			throw new IllegalArgumentException(new ObfuscatedString(new long[] {
					2598583114197433456L,
					-2532951909540716745L,
					1850312903926917213L,
					-7324743161950196342L,
					3319654553699491298L
					}).toString());
		}
		
		
		final byte[] encoded;
		try
		{
			encoded = s.getBytes(UTF8);
		}
		catch( final UnsupportedEncodingException ex )
		{
			throw new AssertionError(ex);
		}
		
		
		// The loop draws again until the seed is non-zero, so the first literal is never zero.
		long seed;
		Random prng = new Random();
		do
		{
			seed = prng.nextLong();
		}
		while( seed == 0 );
		// A fresh generator on the chosen seed gives the same key sequence the constructor will
		// replay.
		prng = new Random(seed);
		
		
		final StringBuffer code = new StringBuffer(new ObfuscatedString(new long[] {
				-6733388613909857970L,
				-557652741307719956L,
				563088487624542180L,
				5623833171491374716L,
				-2309350771052518321L,
				2627844803624578169L
				}).toString());
		
		appendHexLiteral(code, seed);
		
		final int length = encoded.length;
		// The last block may hold fewer than 8 bytes; toLong leaves its high bytes zero, and these
		// decode to NUL padding. Example: 11 bytes give blocks at 0 and 8, so two data longs and 5
		// padding bytes.
		for( int i = 0; i < length; i += 8 )
		{
			final long key = prng.nextLong();
			final long obfuscated = toLong(encoded, i) ^ key;
			code.append(", ");
			appendHexLiteral(code, obfuscated);
		}
		
		code.append(new ObfuscatedString(new long[] {
				4756003162039514438L,
				-7241174029104351587L,
				2576762727660584163L,
				2432800632635846553L
				}).toString());
		
		
		// replaceAll treats its second argument as a replacement pattern, so the decoded
		// replacement strings must suit that syntax.
		code.append(s.replaceAll(
				"\\\\",
				new ObfuscatedString(new long[] {7866777055383403009L,
						-5101749501440392498L}).toString())
						.replaceAll(
								"\"",
								new ObfuscatedString(new long[] {
										-8797265930671803829L,
										-5738757606858957305L}).toString()));
		
		code.append(new ObfuscatedString(new long[] {
				-4228881123273879289L,
				1823585417647083411L}).toString());
		
		
		return code.toString();
	}
	
	
	
	
	
	private static final String UTF8 = new String(new char[] {'U', 'T', 'F', '8'});
	
	
	/**
	 * Long.toHexString prints the two's-complement bits, e.g. -1 becomes FFFFFFFFFFFFFFFF, and
	 * Java reads 0xFFFFFFFFFFFFFFFFL back as -1.
	 */
	private static final void appendHexLiteral(final StringBuffer sb, final long l)
	{
		sb.append("0x");
		sb.append(Long.toHexString(l).toUpperCase());
		sb.append('L');
	}
	
	
	/**
	 * Writes little-endian, low byte first: 0x0102 puts 0x02 at off and 0x01 at off+1. The write
	 * stops at the array end, dropping the high bytes of a final partial block.
	 */
	private static final void toBytes(long l, final byte[] bytes, final int off)
	{
		final int end = Math.min(bytes.length, off + 8);
		for( int i = off; i < end; ++i )
		{
			bytes[i] = (byte)l;
			l >>= 8;
		}
	}
	
	
	private static final long toLong(final byte[] bytes, final int off)
	{
		long l = 0;
		final int end = Math.min(bytes.length, off + 8);
		// Walks from the highest index down so the byte at off lands lowest, mirroring toBytes;
		// missing bytes past the array end stay zero.
		for( int i = end; --i >= off; )
		{
			l <<= 8;
			l |= bytes[i] & 0xff;
		}
		
		return l;
	}
	
	
	
	
	
	public static void main(final String[] args)
	throws Exception
	{
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		final JTextField input = new JTextField();
		final JTextArea output = new JTextArea(25, 80);
		final JScrollPane scroll = new JScrollPane(output);
		final JFrame frame = new JFrame(new ObfuscatedString(new long[] {1219746372213879940L,
				4237502808103800091L, 
				-5680576763448522934L,
				-2839726782096789112L,
				2183918139406156669L,
				-4492420413740961653L}).toString());
		final JPanel panel = new JPanel(new BorderLayout(5, 15));
		final JPanel panInput = new JPanel(new BorderLayout(5, 15));
		final JButton button = new JButton(new ObfuscatedString(new long[] {5765861332404459720L,
				-5738590701342546423L, 
				-7195089613139762283L}).toString());
		
		output.setLineWrap(true);
		output.setWrapStyleWord(true);
		
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panInput.add(input, BorderLayout.CENTER);
		panInput.add(button, BorderLayout.EAST);
		panel.add(panInput, BorderLayout.NORTH);
		panel.add(scroll, BorderLayout.CENTER);
		
		
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				final String s = input.getText();
				// Empty input is skipped. Otherwise the result is shown in the text area and
				// placed on the system clipboard.
				if( StringFormat.isNotEmpty(s) )
				{
					final Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
					final String obfu = obfuscate(s);
					final StringSelection sel = new StringSelection(obfu);
					output.setText(obfu);
					clip.setContents(sel, sel);
				}
			}
		});
		
		
		frame.getContentPane().add(panel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getRootPane().setDefaultButton(button);
		frame.pack();
		frame.setVisible(true);
	}
}
