package belnero.processing;

import de.bezier.data.sql.SQLite;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import processing.core.PApplet;
import processing.core.PVector;

/**
 * This is the main access point of belnero
 */
public class Belnero {
	private PApplet parent;
	
	private SQLite db;
		
	private ArrayList<Project> projects;	
	private ArrayList<String> architects;
	private ArrayList<String> locations;
	private ArrayList<String> functions;
	
	public final static String PROJECTION_LAT_LON = "gov.nasa.worldwind.globes.projectionLatLon";
	public final static String PROJECTION_MERCATOR = "gov.nasa.worldwind.globes.projectionMercator";
	public final static String PROJECTION_SINUSOIDAL = "gov.nasa.worldwind.globes.projectionSinusoidal";
	public final static String PROJECTION_MODIFIED_SINUSOIDAL = "gov.nasa.worldwind.globes.projectionModifiedSinusoidal";
	
	private String projection = PROJECTION_MERCATOR;
		
	public final static double WGS84_EQUATORIAL_RADIUS = 6378137.0; // Ellipsoid equatorial radius, in meters
	public final static double WGS84_POLAR_RADIUS = 6356752.3; // Ellipsoid polar radius, in meters
	public final static double WGS84_ES = 0.00669437999013; // Eccentricity squared, semi-major axis

	private double equatorialRadius = WGS84_EQUATORIAL_RADIUS;	
	
	private float width;
	private float height;
	
	/**
	 * Creates a new Belnero instance using the size of the sketch as drawing area
	 * 
	 * @param _parent the Processing instance to load data from the database
	 */
	public Belnero(PApplet _parent) {
		parent = _parent;
		init(parent.width, parent.height);
	}
	
	/**
	 * Creates a new Belnero instance
	 * 
	 * @param _parent PApplet necessary to load the database
	 * @param _width width of the drawing area
	 * @param _height height of the drawing area
	 */
	public Belnero(PApplet _parent, float _width, float _height) {
		parent = _parent;
		init(_width, _height);
	}
	
	private void init(float _width, float _height) {
		width = _width;
		height = _height;
		// The projection radius is half the drawing height rather than the WGS84 radius; since
		// every projection is later rescaled to the bounding box, only its ratio to the angle
		// matters, so the WGS84 constants go unused here.
		equatorialRadius = height*0.5f;
		
		// load the database
		db = new SQLite(parent, "projects.sqlite");
		// prepare the ArrayLists
		projects = new ArrayList<Project>();
		architects = new ArrayList<String>();
		locations = new ArrayList<String>();
		functions = new ArrayList<String>();
		// load the data into the ArrayLists
		if (db.connect()) {
			db.query("SELECT * FROM projects");
		
			try {		
				ResultSet rs = db.result;
				while(rs.next()) {
					Project p = new Project(rs);

					// compute absolute (real) world positions
					p.pos_latlon(map_latlon(p.latitude(), p.longitude()));
					// The projections put north at positive y, while the sketch grows y downwards;
					// negating here must happen before the bounding box is taken so the min/max
					// below are found in screen orientation.
					p.latlon().y *= -1; // invert so 0,0 is in topleft corner
					p.pos_mercator(map_mercator(p.latitude(), p.longitude()));
					p.mercator().y *= -1; // invert so 0,0 is in topleft corner
					p.pos_sinusoidal(map_sinusoidal(p.latitude(), p.longitude()));
					p.sinusoidal().y *= -1; // invert so 0,0 is in topleft corner
					p.pos_modified_sinusoidal(map_modified_sinusoidal(p.latitude(), p.longitude()));
					p.modified_sinusoidal().y *= -1; // invert so 0,0 is in topleft corner
					// New projects start in Mercator to match the default of the projection field.
					p.projection(PROJECTION_MERCATOR);
					projects.add(p);

					// add unique values to lists
					if (!architects.contains(p.architects())) { architects.add(p.architects()); }
					if (!locations.contains(p.location())) { locations.add(p.location()); }
					if (!functions.contains(p.function())) { functions.add(p.function()); }
				}
				

				// FIND MAX AND MIN VALUES in absolute world coordinates
				PVector max_latlon = null;
				PVector min_latlon = null;
				PVector max_mercator = null;
				PVector min_mercator = null;
				PVector max_sinusoidal = null;
				PVector min_sinusoidal = null;
				PVector max_mod_sinusoidal = null;
				PVector min_mod_sinusoidal = null;
				// One bounding box per projection, over every project. With an empty table all
				// eight vectors stay null, and the loop below never runs, so nothing dereferences
				// them.
				for (Project p : projects) {
					// find the extremes in linear lat-lon space
					if (max_latlon==null && min_latlon==null) {
						max_latlon = new PVector(p.latlon().x, p.latlon().y);
						min_latlon = new PVector(p.latlon().x, p.latlon().y);
					}
					else {
						max_latlon.x = Math.max(max_latlon.x, p.latlon().x);
						max_latlon.y = Math.max(max_latlon.y, p.latlon().y);
						min_latlon.x = Math.min(min_latlon.x, p.latlon().x);
						min_latlon.y = Math.min(min_latlon.y, p.latlon().y);
					}
					
					// find the extremes in mercator space
					if (max_mercator==null && min_mercator==null) {
						max_mercator = new PVector(p.mercator().x, p.mercator().y);
						min_mercator = new PVector(p.mercator().x, p.mercator().y);
					}
					else {
						max_mercator.x = Math.max(max_mercator.x, p.mercator().x);
						max_mercator.y = Math.max(max_mercator.y, p.mercator().y);
						min_mercator.x = Math.min(min_mercator.x, p.mercator().x);
						min_mercator.y = Math.min(min_mercator.y, p.mercator().y);
					}

					// find the extremes in sinusoidal space
					if (max_sinusoidal==null && min_sinusoidal==null) {
						max_sinusoidal = new PVector(p.sinusoidal().x, p.sinusoidal().y);
						min_sinusoidal = new PVector(p.sinusoidal().x, p.sinusoidal().y);
					}
					else {
						max_sinusoidal.x = Math.max(max_sinusoidal.x, p.sinusoidal().x);
						max_sinusoidal.y = Math.max(max_sinusoidal.y, p.sinusoidal().y);
						min_sinusoidal.x = Math.min(min_sinusoidal.x, p.sinusoidal().x);
						min_sinusoidal.y = Math.min(min_sinusoidal.y, p.sinusoidal().y);
					}

					// find the extremes in modified sinusoidal space
					if (max_mod_sinusoidal==null && min_mod_sinusoidal==null) {
						max_mod_sinusoidal = new PVector(p.modified_sinusoidal().x, p.modified_sinusoidal().y);
						min_mod_sinusoidal = new PVector(p.modified_sinusoidal().x, p.modified_sinusoidal().y);
					}
					else {
						max_mod_sinusoidal.x = Math.max(max_mod_sinusoidal.x, p.modified_sinusoidal().x);
						max_mod_sinusoidal.y = Math.max(max_mod_sinusoidal.y, p.modified_sinusoidal().y);
						min_mod_sinusoidal.x = Math.min(min_mod_sinusoidal.x, p.modified_sinusoidal().x);
						min_mod_sinusoidal.y = Math.min(min_mod_sinusoidal.y, p.modified_sinusoidal().y);
					}
				}
				
				// map the world coordinate to the drawing area of the sketch				
				for (Project p : projects) {
					// The positions are scaled in place: the stored PVector is passed to map,
					// overwritten, then copied back into itself. After this loop the world
					// coordinates are gone and only screen positions remain.
					p.pos_latlon(map(p.latlon(), min_latlon, max_latlon));
					p.pos_mercator(map(p.mercator(), min_mercator, max_mercator));
					p.pos_sinusoidal(map(p.sinusoidal(), min_sinusoidal, max_sinusoidal));
					p.pos_modified_sinusoidal(map(p.modified_sinusoidal(), min_mod_sinusoidal, max_mod_sinusoidal));
				}
			} catch (Exception e) {
				throw new RuntimeException("Ooops! Something went terribly, terribly wrong while trying to get the projects from the database…", e);
			}
		}        
	}
	
	/**
	 * Changes the projection in which the projects are mapped
	 * 
	 * @param _projection one of the PROJECTION_* constants
	 */
	public void projection(String _projection) {
		// Any string is accepted; a value that is not one of the PROJECTION_* constants makes
		// Project.x() and y() return 0.
		projection = _projection;
		for (Project p : projects) {
			p.projection(projection);
		}
	}
	
	/**
	 * Maps the projects to a 2D plane using the equirectangular projection.<br />
	 * Caution! This projection gives less data density!
	 * 
	 * @param _lat latitude of the project
	 * @param _lon longitude of the project
	 * @return projected world coordinates
	 */
	private PVector map_latlon(float _lat, float _lon) {
		Angle latitude = Angle.fromDegrees(_lat);
		Angle longitude = Angle.fromDegrees(_lon);
		// compute Cartesian position based on the equirectangular projection
		return new PVector(
				// x-axis is longitude 
				(float)(equatorialRadius * longitude.radians), 
				// y-axis is latitude
				(float)(equatorialRadius * latitude.radians) 
				);
	}
			
	/**
	 * Maps the projects to a 2D plane using the mercator projection.<br />
	 * This projection allows more data density.
	 * 
	 * @param _lat latitude of the project
	 * @param _lon longitude of the project
	 * @return projected world coordinates
	 */
	private PVector map_mercator(float _lat, float _lon) {
		Angle latitude = Angle.fromDegrees(_lat);
		Angle longitude = Angle.fromDegrees(_lon);
		// clamp the latitude, mercator grows without bound towards the poles
		if (latitude.degrees>75) latitude = Angle.fromDegrees(75);
		if (latitude.degrees<-75) latitude = Angle.fromDegrees(-75);
		return new PVector(
				// x-axis is longitude 
				(float)(equatorialRadius * longitude.radians),  
				// y-axis is the mercator-scaled latitude
				(float)(equatorialRadius * Math.log(Math.tan(Math.PI / 4 + latitude.radians / 2))) 
				);
	}
	
	/**
	 * Maps the projects to a 2D plane using the sinusoidal projection.
	 * 
	 * @param _lat latitude of the project
	 * @param _lon longitude of the project
	 * @return projected world coordinates
	 */
	private PVector map_sinusoidal(float _lat, float _lon) {
		Angle latitude = Angle.fromDegrees(_lat);
		Angle longitude = Angle.fromDegrees(_lon);
		double latCos = latitude.cos();
		return new PVector(
				// x-axis is longitude
				(float)(latCos>0 ? (equatorialRadius * longitude.radians * latCos) : 0), 
				// y-axis is latitude
				(float)(equatorialRadius * latitude.radians) 
				);
	}
	
	/**
	 * Maps the projects to a 2D plane using the modified sinusoidal projection.
	 * 
	 * @param _lat latitude of the project
	 * @param _lon longitude of the project
	 * @return projected world coordinates
	 */
	private PVector map_modified_sinusoidal(float _lat, float _lon) {
		Angle latitude = Angle.fromDegrees(_lat);
		Angle longitude = Angle.fromDegrees(_lon);
		double latCos = latitude.cos();
		return new PVector(
				// x-axis is longitude
				(float)(latCos>0 ? (equatorialRadius * longitude.radians * Math.pow(latCos, 0.3)) : 0), 
				// y-axis is latitude
				(float)(equatorialRadius * latitude.radians) 
				);
	}
	
	/**
	 * Scales the projected world coordinates to fit into the drawing area of the Processing sketch
	 * 
	 * @param _v PVector with the projected world coordinates of the project
	 * @param _min PVector with the bottom left position of the bounding box
	 * @param _max PVector with the top right position of the bounding box
	 * @return position in the software window
	 */
	private PVector map(PVector _v, PVector _min, PVector _max) {
    	// Linear rescale of the bounding box onto 0..width and 0..height; for example x = 5 with
    	// min 0 and max 10 on a width of 800 gives 400. When min equals max, as with one project,
    	// there is nothing to scale and the position goes to the middle.
    	_v.x = _min.x==_max.x ? width/2 : PApplet.map(_v.x, _min.x, _max.x, 0, width);
    	_v.y = _min.y==_max.y ? height/2 : PApplet.map(_v.y, _min.y, _max.y, 0, height);		
		return _v;
	}
	
	/**
	 * Provides the number of projects
	 * 
	 * @return number of projects
	 */
	public int getNumProjects() {
		return projects.size();
	}

	/**
	 * Returns a project from the list based on its position
	 * 
	 * @param _index project position
	 * @return the project
	 */
	public Project getProject(int _index) {
		return projects.get(_index);
	}
	
	/**
	 * Returns a project from the list based on its name
	 * 
	 * @param _name name of the project
	 * @return the project
	 */
	public Project getProjectByName(String _name) {
		// Returns the first match only; a null name in the table throws here. When nothing
		// matches, null is returned after a message.
		Iterator<Project> iterator = projects.iterator();
		while (iterator.hasNext()) {
			Project p = iterator.next();
			if (p.name().equals(_name)) {
				return p;
			}
		}
		System.err.println("No project found with name \""+_name+"\"");
		return null;
	}
	
	/**
	 * Returns an array of projects from the list based on a location.
	 * 
	 * @param _location name of the location
	 * @return the projects
	 */
	public Project[] getProjectsByLocation(String _location) {
		ArrayList<Project> ps = new ArrayList<Project>();
		for (Project p : projects) {
			// Projects without a location are skipped; a match count of zero yields null, not an
			// empty array.
			if (p.location()!=null && p.location().equals(_location)) {
				ps.add(p);
			}
		}
		if (ps.size()>0) {
			return ps.toArray(new Project[ps.size()]);
		}
		System.err.println("No project found at location \""+_location+"\"");
		return null;
	}
	
	/**
	 * Returns an array of projects from the list based on a functional type of the project.
	 * 
	 * @param _function functional type of the project
	 * @return the projects
	 */
	public Project[] getProjectsByFunction(String _function) {
		ArrayList<Project> ps = new ArrayList<Project>();
		for (Project p : projects) {
			if (p.function()!=null && p.function().equals(_function)) {
				ps.add(p);
			}
		}
		if (ps.size()>0) {
			return ps.toArray(new Project[ps.size()]);
		}
		System.err.println("No project found with function \""+_function+"\"");
		return null;
	}
	
	/**
	 * Returns an array of projects from the list based on the name of the architect(s).
	 * 
	 * @param _architects name of the architect(s)
	 * @return the projects
	 */
	public Project[] getProjectsByArchitects(String _architects) {
		ArrayList<Project> ps = new ArrayList<Project>();
		for (Project p : projects) {
			if (p.architects()!=null && p.architects().equals(_architects)) {
				ps.add(p);
			}
		}
		if (ps.size()>0) {
			return ps.toArray(new Project[ps.size()]);
		}
		System.err.println("No project found with architects \""+_architects+"\"");
		return null;
	}
	
	/**
	 * Returns an array of the projects
	 * 
	 * @return projects
	 */
	public Project[] getProjects() {
		// The array is new, but the Project objects are shared with this instance.
		return projects.toArray(new Project[projects.size()]);
	}
	
	/**
	 * Returns an array of the architects
	 * 
	 * @return architects
	 */
	public String[] getArchitects() {
		return architects.toArray(new String[architects.size()]);
	}

	/**
	 * Returns an array of the locations
	 * 
	 * @return locations
	 */
	public String[] getLocations() {
		return locations.toArray(new String[locations.size()]);
	}

	/**
	 * Returns an array of the functions
	 * 
	 * @return functions
	 */
	public String[] getFunctions() {
		return functions.toArray(new String[functions.size()]);
	}
	
	/**
	 * Provides access to the SQLite database where the projects are stored
	 * 
	 * @return database with all the data
	 */
	public SQLite getDB() {
		return db;
	}
}
