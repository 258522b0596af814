/*
 * Per-language resource pools keyed by language code. Each pool holds texts loaded at construction
 * from a base properties file, then from a language file whose entries override the base. Texts,
 * messages and date formats are looked up by the decimal string of the numeric id. Image ids map
 * through one shared images table to file names, and decoded images are cached by name across all
 * pools. Both are built lazily under the class lock, and getInstance() without an argument fixes
 * the default locale's pool at its first call.
 */
package com.peldato.resource;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Texts, messages, date patterns and images by numeric resource id, one pool per language.
 * The texts are read from resources.properties, overlaid by resources_&lt;language&gt;.properties
 * where that file exists. Image ids are listed in images.properties with their file name.
 */
public class ResourcePool
{
	private static final String TEXTS = "resources";
	private static final String IMAGES = "images.properties";
	private static final String BLANK_IMAGE = "blank.png";

	/**
	 * Pool of the default locale as of the first getInstance() call; later changes of the default
	 * locale do not affect it.
	 */
	private static ResourcePool instance;
	/**
	 * The key is the language code only, so en_US and en_GB share one pool.
	 */
	private static final Map<String, ResourcePool> pools = new HashMap<String, ResourcePool>();
	private static Properties images;
	/**
	 * Keyed by the requested name, so a name whose file is missing maps to the blank image and is
	 * not searched for again.
	 */
	private static final Map<String, Image> loadedImages = new HashMap<String, Image>();

	private final Locale locale;
	private final Properties texts = new Properties();

	private ResourcePool(Locale locale)
	{
		this.locale = locale;
		load(texts, TEXTS + ".properties");
		// Loaded second so its keys replace those of the base file; if this file is missing, the
		// base texts stay.
		load(texts, TEXTS + "_" + locale.getLanguage() + ".properties");
	}

	/**
	 * The shared pool for the default locale's language, created on first use.
	 */
	public static synchronized ResourcePool getInstance()
	{
		if (instance == null)
			instance = getInstance(Locale.getDefault());
		return instance;
	}

	/**
	 * The pool for the language of the given locale. German gives a pool whose locale is
	 * Locale.GERMAN itself, since callers compare it by identity.
	 */
	public static synchronized ResourcePool getInstance(Locale locale)
	{
		String language = locale.getLanguage();
		ResourcePool pool = pools.get(language);
		if (pool == null)
		{
			// Any other language gets a locale of the language alone, without country or variant.
			pool = new ResourcePool(Locale.GERMAN.getLanguage().equals(language) ? Locale.GERMAN : new Locale(language));
			pools.put(language, pool);
		}
		return pool;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public DecimalFormatSymbols getSymbols()
	{
		return DecimalFormatSymbols.getInstance(locale);
	}

	/**
	 * The text of the id. Id 0 is the empty text; an unknown id gives the id in brackets.
	 */
	public String getString(int id)
	{
		if (id == 0)
			return "";
		// An unknown id 42 yields "[42]".
		return getString(id, "[" + id + "]");
	}

	/**
	 * The text of the id, or the fallback if the id is not found.
	 */
	public String getString(int id, String fallback)
	{
		// Properties keys are strings, so id 42 is looked up as "42".
		return texts.getProperty(String.valueOf(id), fallback);
	}

	/**
	 * The message of the id with {0}…{n} filled by the parameters. Without parameters the raw text
	 * is returned, so apostrophes are kept.
	 */
	public String getMessage(int id, Object... params)
	{
		String pattern = getString(id);
		// With parameters, a single quote starts a quoted section as MessageFormat defines, so it
		// is not kept as typed.
		if (params == null || params.length == 0)
			return pattern;
		// A new MessageFormat on every call, using the pool's locale for numbers and dates among
		// the parameters.
		return new MessageFormat(pattern, locale).format(params);
	}

	/**
	 * A new date format of the pattern stored under the id.
	 */
	public SimpleDateFormat getDateFormat(int id)
	{
		// A new instance per call, so callers do not share a SimpleDateFormat.
		return new SimpleDateFormat(getString(id), locale);
	}

	/**
	 * The image file name of the id, or null if the id is not an image.
	 */
	public String getValue(int id)
	{
		return getImages().getProperty(String.valueOf(id));
	}

	/**
	 * The image of the id; the blank image if there is none.
	 */
	public Image getImage(int id)
	{
		String name = getValue(id);
		// An unknown id falls back to the blank image's file name.
		return loadImage(name == null ? BLANK_IMAGE : name);
	}

	public ResourceIcon getImageIcon(int id)
	{
		// Always a new icon, while the image itself comes from the shared cache.
		return new ResourceIcon(id);
	}

	/**
	 * The icon of an image path relative to this package, e.g. "famfamfam/flag/de.png"; the blank
	 * image if the file is missing.
	 */
	public ImageIcon getImageIcon(String path)
	{
		return new ImageIcon(loadImage(path));
	}

	private static synchronized Properties getImages()
	{
		if (images == null)
		{
			images = new Properties();
			// If the images file is missing, the table stays empty and every id maps to the blank
			// image.
			load(images, IMAGES);
		}
		return images;
	}

	private static synchronized Image loadImage(String name)
	{
		Image image = loadedImages.get(name);
		if (image == null)
		{
			// Missing art is drawn as the blank placeholder.
			URL url = name == null ? null : ResourcePool.class.getResource(name);
			if (url == null)
				url = ResourcePool.class.getResource(BLANK_IMAGE);
			try
			{
				// ImageIO.read throws IllegalArgumentException when url is still null, i.e. when
				// even the blank image cannot be found.
				image = ImageIO.read(url);
			}
			catch (IOException e)
			{
				// Unreadable art is reported as an unchecked error.
				throw new IllegalStateException("Cannot read image " + url, e);
			}
			loadedImages.put(name, image);
		}
		return image;
	}

	private static void load(Properties properties, String name)
	{
		InputStream in = ResourcePool.class.getResourceAsStream(name);
		if (in == null)
			return;
		// A UTF-8 reader is used because Properties.load(InputStream) would read ISO-8859-1;
		// try-with-resources closes the reader and the stream.
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			properties.load(reader);
		}
		catch (IOException e)
		{
			// Read errors are only printed, and the properties keep whatever was loaded before the
			// error.
			System.err.println("Cannot read resource file " + name + ": " + e);
		}
	}
}
