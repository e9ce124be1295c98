package belnero.processing;

/**
 * An angle, held both in degrees and in radians
 */
public class Angle {
	public final double degrees;
	public final double radians;
	
	private Angle(double _degrees) {
		this.degrees = _degrees;
		// Converted once here, so cos() needs no conversion on each call.
		this.radians = Math.toRadians(_degrees);
	}
	
	/**
	 * Creates an angle from a value in degrees
	 * 
	 * @param _degrees the angle in degrees
	 * @return the angle
	 */
	public static Angle fromDegrees(double _degrees) {
		return new Angle(_degrees);
	}
	
	/**
	 * The cosine of the angle
	 * 
	 * @return cosine
	 */
	public double cos() {
		return Math.cos(this.radians);
	}
}
