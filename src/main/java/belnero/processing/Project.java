package belnero.processing;

import java.sql.ResultSet;

import processing.core.PVector;

/**
 * One row of the projects table plus its screen position in each projection. Positions are set by
 * Belnero after construction, so x() and y() fail until then.
 */
public class Project {
	// project info
	private int id;
	private String html_description;
	private String name;
	private String project_link;
	private String image_link;
	private String architects;
	private String architects_link;
	private String location;
	private String location_link;
	private String function;
	private String function_link;
	private String user;
	private String user_link;
	private String description;
	// project location
	private double latitude;
	private double longitude;
	private double elevation;
	// projected world coordinates
	private String projection;
	private PVector pos_latlon;
	private PVector pos_mercator;
	private PVector pos_sinusoidal;
	private PVector pos_modified_sinusoidal;
	
	
	public Project(ResultSet data) {
		try {
			this.id = data.getInt("id");
			this.html_description = data.getString("html_description");
			this.name = data.getString("name");
			this.project_link = data.getString("project_link");
			this.image_link = data.getString("image_link");
			this.architects = data.getString("architects");
			this.architects_link = data.getString("architects_link");
			this.location = data.getString("location");
			this.location_link = data.getString("location_link");
			this.function = data.getString("function");
			this.function_link = data.getString("function_link");
			this.user = data.getString("user");
			this.user_link = data.getString("user_link");
			this.description = data.getString("description");
			this.latitude = data.getDouble("latitude");
			this.longitude = data.getDouble("longitude");
			this.elevation = data.getDouble("elevation");
		} catch (Exception e) {
			throw new RuntimeException("Error creating Project!", e);
		}	
	}
	
	/**
	 * The ID of the project in the database
	 * 
	 * @return ID of the project
	 */
	public int id() {
		return this.id;
	}

	/**
	 * Contains a description and link to the digital visualizations developed for a project.
	 * This is an HTML string and should be parsed e.g. with the TagSoup library.
	 * 
	 * @return HTML description
	 */
	public String htmlDescription() {
		return this.html_description;
	}
	
	/**
	 * The name of the project
	 * 
	 * @return name of the project
	 */
	public String name() {
		return this.name;
	}

	/**
	 * link to the project description on the BELNERO website
	 * 
	 * @return link to the project on the BELNERO website
	 */
	public String projectLink() {
		return this.project_link;
	}
	
	/**
	 * The direct link to an image file of the project hosted on the BELNERO website
	 * 
	 * @return direct link to an image file of the project on the BELNERO website
	 */
	public String imageLink() {
		return this.image_link;
	}
	
	/**
	 * The names of the architect(s) that worked on the project.
	 * BELNERO: Multiple architect names are separated by comma (“,”) and then by space character.
	 * 
	 * @return names of the architect(s)
	 */
	public String architects() {
		return this.architects;
	}

	/**
	 * The website(s) of the architect(s) that worked on the project as hosted on the BELNERO website.
	 * BELNERO: Multiple links are separated by comma (“,”) and then by space character.
	 * 
	 * @return website(s) of the architect(s)
	 */
	public String architectsLink() {
		return this.architects_link;
	}

	/**
	 * The name of the nation in which the project is located
	 * 
	 * @return name of the location of the project
	 */
	public String location() {
		return this.location;
	}
	
	/**
	 * BELNERO: Tag value of POS-nation registration (“#nation”). 
	 * Empty means that a Secondary (user-refined) tag exists.
	 * 
	 * @return BELNERO: Tag value of POS-nation registration
	 */
	public String locationLink() {
		return this.location_link;
	}

	/**
	 * The function category of the project
	 * 
	 * @return function category of the project
	 */
	public String function() {
		return this.function;
	}

	/**
	 * BELNERO: Title part of URL link to function category
	 * 
	 * @return BELNERO Title part of URL link to function category
	 */
	public String functionLink() {
		return this.function_link;
	}

	/**
	 * A NodeDB user who has contributed to the repository
	 * 
	 * @return NodeDB user
	 */
	public String user() {
		return this.user;
	}

	/**
	 * BELNERO: URL link to user page
	 * 
	 * @return BELNERO URL link to user page
	 */
	public String userLink() {
		return this.user_link;
	}

	/**
	 * Contains an extended text description of the project.
	 * 
	 * @return elaborate text description
	 */
	public String description() {
		return this.description;
	}

	/**
	 * The latitude of the project, ranging from 90.0 (North pole) to -90.0 (South pole) with the equator at 0
	 * 
	 * @return latitude
	 */
	public float latitude() {
		// Stored as double but returned as float, so precision is reduced to about seven
		// significant digits.
		return (float)this.latitude;
	}

	/**
	 * The longitude of the project, ranging from -180.0 to 180.0 with the Prime Meridian at 0 
	 * (location in Greenwich, UK).
	 * 
	 * @return longitude
	 */
	public float longitude() {
		return (float)this.longitude;
	}

	/**
	 * The elevation of the project from 0 (sea level) to 8852 (highest mountain)
	 * 
	 * @return elevation
	 */
	public float elevation() {
		return (float)this.elevation;
	}
	
	/**
	 * Returns the x-position of the project in the current projection
	 * 
	 * @return the x-position of the project
	 */
	public float x() {
		// The string comparison throws until projection(String) has set a value; an unknown
		// projection gives 0.
		if (projection.equals(Belnero.PROJECTION_LAT_LON)) {
			return this.pos_latlon.x;
		}
		if (projection.equals(Belnero.PROJECTION_MERCATOR)) {
			return this.pos_mercator.x;
		}
		if (projection.equals(Belnero.PROJECTION_SINUSOIDAL)) {
			return this.pos_sinusoidal.x;
		}
		if (projection.equals(Belnero.PROJECTION_MODIFIED_SINUSOIDAL)) {
			return this.pos_modified_sinusoidal.x;
		}
		return 0;
	}
	
	/**
	 * Returns the y-position of the project in the current projection
	 * 
	 * @return the y-position of the project
	 */
	public float y() {
		if (projection.equals(Belnero.PROJECTION_LAT_LON)) {
			return this.pos_latlon.y;
		}
		if (projection.equals(Belnero.PROJECTION_MERCATOR)) {
			return this.pos_mercator.y;
		}
		if (projection.equals(Belnero.PROJECTION_SINUSOIDAL)) {
			return this.pos_sinusoidal.y;
		}
		if (projection.equals(Belnero.PROJECTION_MODIFIED_SINUSOIDAL)) {
			return this.pos_modified_sinusoidal.y;
		}
		return 0;
	}
	
	/**
	 * These return the stored vector itself, so changes made by the caller alter the project's
	 * position; Belnero relies on this to flip y.
	 */
	protected PVector latlon() {
		return this.pos_latlon;
	}

	protected PVector mercator() {
		return this.pos_mercator;
	}

	protected PVector sinusoidal() {
		return this.pos_sinusoidal;
	}

	protected PVector modified_sinusoidal() {
		return this.pos_modified_sinusoidal;
	}

	protected void pos_latlon(PVector _v) {
		// The vector is created once and then overwritten with set, so references handed out by
		// latlon() and the others keep seeing the current position.
		if (this.pos_latlon==null) {
			this.pos_latlon = new PVector();
		}
		this.pos_latlon.set(_v);
	}
	
	protected void pos_mercator(PVector _v) {
		if (this.pos_mercator==null) {
			this.pos_mercator = new PVector();
		}
		this.pos_mercator.set(_v);
	}	
	
	protected void pos_sinusoidal(PVector _v) {
		if (this.pos_sinusoidal==null) {
			this.pos_sinusoidal = new PVector();
		}
		this.pos_sinusoidal.set(_v);
	}
	
	protected void pos_modified_sinusoidal(PVector _v) {
		if (this.pos_modified_sinusoidal==null) {
			this.pos_modified_sinusoidal = new PVector();
		}
		this.pos_modified_sinusoidal.set(_v);
	}
	
	/*
	 * projection in which the present lat-lon positions of the project are mapped
	 */
	protected void projection(String _projection) {
		this.projection = _projection;
	}
	
	
	@Override
	public String toString() {
		return "project["+this.id+"]: "+this.name+" (by "+this.architects+")";
	}
}
