package com.peldato.gui.time;

import com.peldato.gui.GuiValueField;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Einfaches Duration-Field fuer die Eingabe von Dauern
 * 
 *
 */
public class GuiDurationField extends GuiValueField {
	
	/**
	 * Steuerung des Formats der Ausgabe
	 */
	private String durationFormatString = "%02dd:%02dh:%02dmin:%02ds";
	
	/**
	 * Checkt unser Format mittels REGEX
	 */
	private Pattern formatterPattern = Pattern.compile("([0-9]{1,2}(d:|h:|min:|s))+");
	
	/**
	 * Nehme mir die wahre Dauer
	 */
	private Duration duration = Duration.ofSeconds(0L);
	
	private static final long serialVersionUID = 5513542985570428546L;
	
	/**
	 * Konstruiere ein leeres GuiDurationField
	 */
	public GuiDurationField() {
		this(Duration.ofSeconds(0L));
	}
	
	/**
	 * Konstruiere ein GuiDurationField mit Zeitstempel
	 */
	public GuiDurationField(Duration duration) {
		
		this.setDuration(duration);
		
		createAction(GuiValueField.CHANGE_ACTION, (actionEvent) -> {

			String currentPattern = getText();

			// The unit letters are stripped and the text is split on ':' into day, hour, minute
			// and second. For example "01d:02h:03min:04s" gives "01:02:03:04" and then
			// "P01DT02H03M04S". With fewer than four parts String.format throws, and the field is
			// marked invalid. Parts beyond four are ignored.
			if(currentPattern != null && !currentPattern.trim().isEmpty()) {

				// Ersetze anhand REGEX unnoetige Zeichen
				String[] parts = currentPattern.replaceAll("(d|h|min|s)", "").split(":");

				try {
				
					/*
					 * Hier muss alleinig eine ISO formatierte DurationString uebergeben werden und
					 * wir erhalten ein fertiges Duration-Object zurueck
					 */
					String isoFormattedDurationString = String.format("P%sDT%sH%sM%sS", (Object[]) parts);
					// Only a successful parse replaces the duration. On failure the previous value
					// stays.
					this.duration = Duration.parse(isoFormattedDurationString);
					
					/*
					 * Wenn das Parsen nicht zum Fehler fuehrt, gelange ich hier hin
					 * und uebernehme den Text
					 */
					accept(currentPattern);
					
				} catch(Exception ex) {
					// Setze Background auf invalid => Red
					this.getWrappedComponent().setBackground(COLOR_INVALID);
				}
			}
		});
	}
	
	/**
	 * Fuehre Formatierungen durch
	 */
	@Override
	public String checkString(Object check) {
		
		/*
		 * Fuehre super Check aus, ansonsten gilt hier alles was erlaubt ist 
		 */
		super.checkString(check);

		if (!isDurationValid()) {
			/*
			 * Setze Background auf invalid => Red
			 */
			this.getWrappedComponent().setBackground(COLOR_INVALID);
		}
		// Always returns an empty string. Invalid text is only signalled by the background colour.
		return "";
	}
	
	/**
	 * Markiere diese Methode als veraltet; die Dauer wird ueber setDuration gesetzt
	 */
	@Override
	@Deprecated
	public void setValue(Object value) {}
	
	/**
	 * Nehme mir die Dauer
	 * @return Die Dauer.
	 */
	public Duration getDuration() {
		return duration;
	}
	
	/**
	 * Setze die Dauer
	 * @param seconds
	 */
	public void setDuration(long seconds) {
		setDuration(Duration.ofSeconds(seconds));
	}
	
	/**
	 * Setze die Dauer und rechne die Anzeige
	 */
	public void setDuration(Duration duration) {
		// A null duration is ignored, and the previous value and text are kept.
		if(duration != null) {
			this.duration = duration;
			computeAndSetValues();
		}
	}
	
	/**
	 * Bekomme die Darstellungswerte und schreibe diese in Text
	 */
	private void computeAndSetValues() {
		if(getDuration() != null) {
			long seconds = getDuration().getSeconds();
	        // For example, 90061 s gives 1 day, 25-24=1 h, 1501-25*60=1 min and 90061-1501*60=1 s,
	        // shown as "01d:01h:01min:01s". Days above 99 print with three digits, which
	        // formatterPattern does not accept.
	        long day = TimeUnit.SECONDS.toDays(seconds);
	        long hours = TimeUnit.SECONDS.toHours(seconds) - (day*24);
	        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds)*60);
	        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
	        this.setText(String.format(durationFormatString , day, hours, minute, second));
		}
	}
	
	/**
	 * Nehme mir einen String und pruefe hinsichtlich der Vorgabe
	 */
	public boolean isDurationValid() {
		String toCheck = getText();
		// The whole text must match one or more groups of one or two digits followed by a unit.
		// Null or empty text never matches.
		Matcher matcher = formatterPattern.matcher(toCheck != null ? toCheck.toString() : "");
		return matcher.matches();
	}
	
	/**
	 * Bekomme die Values und konstruiere daraus einen String
	 */
	@Override
	public String toString() {
		return getText() != null ? getText() : "";
	}

}
