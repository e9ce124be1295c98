/*
 * Tests Belnero against the example projects.sqlite and against small throwaway databases. Each
 * test builds a bare PApplet whose data folder is chosen by the test and constructs Belnero on it.
 * The tests then check the loaded fields, where projects land under each projection, lookups and
 * distinct value lists, direct queries through getDB, and failures. Expected positions are
 * recomputed from each project's latitude and longitude and the table's extremes, then scaled to
 * the drawing size.
 */
package belnero.processing;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;

public class BelneroTest {
	/**
	 * The path is relative, so these tests only find the data when run from the repository root.
	 */
	private static final File EXAMPLE_DATA = new File("examples/BelneroMap/data");
	// extremes of the example table
	private static final double WEST = -113.49, EAST = 151.21, SOUTH = -33.87, NORTH = 69.65;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** a sketch of 800 by 400 whose data folder is the given one */
	private static PApplet sketch(final File data) {
		// Overriding dataPath sends Belnero's file lookups into the given folder, so no running
		// sketch is needed.
		PApplet sketch = new PApplet() {
			@Override
			public String dataPath(String where) {
				return new File(data, where).getPath();
			}
		};
		// The fields are set by hand because the sketch never starts; the first test's bounds
		// checks rely on the one-argument constructor drawing into this 800 by 400 size.
		sketch.width = 800;
		sketch.height = 400;
		return sketch;
	}

	/**
	 * Keeps array order, so assertArrayEquals on the names also checks the order Belnero returns.
	 */
	private static String[] names(Project[] projects) {
		ArrayList<String> names = new ArrayList<String>();
		for (Project p : projects) {
			names.add(p.name());
		}
		return names.toArray(new String[names.size()]);
	}

	/** a projects table in a temporary database, one row per {name, location, latitude} */
	private File database(Object[]... rows) throws Exception {
		// The rule gives each call a fresh folder, so tests never share a database.
		File data = folder.newFolder();
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(data, "projects.sqlite"))) {
			// Only id, name, location, latitude and longitude get values below; every other column
			// stays null.
			c.createStatement().execute("CREATE TABLE projects (id INTEGER, html_description TEXT, name TEXT,"
					+ " project_link TEXT, image_link TEXT, architects TEXT, architects_link TEXT, location TEXT,"
					+ " location_link TEXT, function TEXT, function_link TEXT, user TEXT, user_link TEXT,"
					+ " description TEXT, latitude REAL, longitude REAL, elevation REAL)");
			PreparedStatement insert = c.prepareStatement(
					"INSERT INTO projects (id, name, location, latitude, longitude) VALUES (?, ?, ?, ?, ?)");
			for (int i = 0; i < rows.length; i++) {
				insert.setInt(1, i + 1);
				// setObject lets a row pass null, which is stored as SQL NULL.
				insert.setObject(2, rows[i][0]);
				insert.setObject(3, rows[i][1]);
				insert.setObject(4, rows[i][2]);
				// Longitudes are 0, 10, 20 and so on by row, so only latitude varies freely.
				insert.setDouble(5, i * 10);
				insert.executeUpdate();
			}
		}
		return data;
	}

	@Test
	public void loadsAndPlacesProjectsInTheSketch() {
		Belnero belnero = new Belnero(sketch(EXAMPLE_DATA));
		assertEquals(8, belnero.getNumProjects());

		// Index 1 picks the second row, whose toString label reads 2.
		Project dune = belnero.getProject(1);
		assertEquals("Dune Museum", dune.name());
		assertEquals("Atelier Sol, Kasbah Works", dune.architects());
		assertEquals("Morocco", dune.location());
		assertEquals("Museum", dune.function());
		assertEquals(31.63f, dune.latitude(), 0);
		assertEquals(-8.0f, dune.longitude(), 0);
		assertEquals("project[2]: Dune Museum (by Atelier Sol, Kasbah Works)", dune.toString());

		Project[] projects = belnero.getProjects();
		assertEquals(8, projects.length);
		for (Project p : projects) {
			assertTrue(p.name(), p.x() >= 0 && p.x() <= 800);
			assertTrue(p.name(), p.y() >= 0 && p.y() <= 400);
		}
		// Prairie Hall holds the western extreme and Harbour Library the northern one, so each
		// touches an edge.
		assertEquals(0, belnero.getProjectByName("Prairie Hall").x(), 0.01);
		assertEquals(0, belnero.getProjectByName("Harbour Library").y(), 0.01);
		// Mercator stretches the latitude: y grows with ln(tan(45° + latitude / 2))
		double top = mercator(NORTH), bottom = mercator(SOUTH);
		// The default projection is Mercator: 31.63° maps to about 0.582 between 1.718 at the top
		// and -0.629 at the bottom, giving y of about 194.
		assertEquals((top - mercator(31.63)) / (top - bottom) * 400, dune.y(), 0.01);
	}

	private static double mercator(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	@Test
	public void switchesTheProjection() {
		// The width and height given here replace the sketch's size as the drawing area.
		Belnero belnero = new Belnero(sketch(EXAMPLE_DATA), 1000, 500);
		belnero.projection(Belnero.PROJECTION_LAT_LON);
		for (Project p : belnero.getProjects()) {
			assertEquals(p.name(), (p.longitude() - WEST) / (EAST - WEST) * 1000, p.x(), 0.01);
			// North is at the top, so y runs from NORTH down to SOUTH.
			assertEquals(p.name(), (NORTH - p.latitude()) / (NORTH - SOUTH) * 500, p.y(), 0.01);
		}
		Project lantern = belnero.getProjectByName("Lantern Tower");
		float latlonX = lantern.x(), latlonY = lantern.y();

		// sinusoidal: x grows with longitude * cos(latitude), y stays as in lat-lon
		belnero.projection(Belnero.PROJECTION_SINUSOIDAL);
		// x is scaled between the smallest and largest longitude times cos(latitude), not between
		// WEST and EAST, so those bounds are found first.
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (Project p : belnero.getProjects()) {
			min = Math.min(min, sinusoidal(p));
			max = Math.max(max, sinusoidal(p));
		}
		assertEquals((sinusoidal(lantern) - min) / (max - min) * 1000, lantern.x(), 0.01);
		assertEquals(latlonY, lantern.y(), 0.01);
		float sinusoidalX = lantern.x();

		belnero.projection(Belnero.PROJECTION_MODIFIED_SINUSOIDAL);
		// A delta of 1 only demands that x moves by more than a pixel from both other projections.
		assertNotEquals(latlonX, lantern.x(), 1);
		assertNotEquals(sinusoidalX, lantern.x(), 1);
		assertEquals(latlonY, lantern.y(), 0.01);

		// An unknown name is expected to put every position at 0, 0.
		belnero.projection("no such projection");
		assertEquals(0, lantern.x(), 0);
		assertEquals(0, lantern.y(), 0);
	}

	private static double sinusoidal(Project p) {
		return p.longitude() * Math.cos(Math.toRadians(p.latitude()));
	}

	@Test
	public void findsAProjectByName() {
		Belnero belnero = new Belnero(sketch(EXAMPLE_DATA));
		// Matching is on the whole name; a partial name gives null.
		assertEquals(5, belnero.getProjectByName("Lantern Tower").id());
		assertNull(belnero.getProjectByName("Lantern"));
	}

	@Test
	public void findsProjectsByLocationFunctionAndArchitects() {
		Belnero belnero = new Belnero(sketch(EXAMPLE_DATA));
		assertArrayEquals(new String[] { "Harbour Library", "Fjord Pavilion" },
				names(belnero.getProjectsByLocation("Norway")));
		assertArrayEquals(new String[] { "Dune Museum", "Prairie Hall", "Fjord Pavilion" },
				names(belnero.getProjectsByFunction("Museum")));
		assertArrayEquals(new String[] { "Canopy House", "Lantern Tower" },
				names(belnero.getProjectsByArchitects("Ridge & Vale")));
		// No match gives null, not an empty array.
		assertNull(belnero.getProjectsByLocation("Peru"));
		assertNull(belnero.getProjectsByFunction("Bridge"));
		assertNull(belnero.getProjectsByArchitects("Ridge"));
	}

	@Test
	public void listsDistinctArchitectsLocationsAndFunctions() {
		Belnero belnero = new Belnero(sketch(EXAMPLE_DATA));
		// Distinct values come in order of first appearance, and a comma inside a value does not
		// split it.
		assertArrayEquals(new String[] { "Studio Meridian", "Atelier Sol, Kasbah Works", "Ridge & Vale",
				"Open Field Architects" }, belnero.getArchitects());
		assertArrayEquals(new String[] { "Norway", "Morocco", "Brazil", "Australia", "Japan", "Canada", "Chile" },
				belnero.getLocations());
		assertArrayEquals(new String[] { "Library", "Museum", "Education", "Housing", "Office", "Health" },
				belnero.getFunctions());
	}

	@Test
	public void runsOwnQueriesOnTheSameDatabase() throws Exception {
		Belnero belnero = new Belnero(sketch(EXAMPLE_DATA));
		// The query runs on the connection Belnero itself uses and leaves its rows in the result
		// field.
		belnero.getDB().query("SELECT name FROM projects ORDER BY id");
		ResultSet rs = belnero.getDB().result;
		ArrayList<String> names = new ArrayList<String>();
		while (rs.next()) {
			names.add(rs.getString("name"));
		}
		assertArrayEquals(names(belnero.getProjects()), names.toArray());
	}

	@Test
	public void databaseWithoutProjectsTableFails() throws Exception {
		// an empty data folder: the connection makes an empty database there
		final File empty = folder.newFolder();
		// The constructor must throw once the projects table is missing.
		assertThrows(RuntimeException.class, () -> new Belnero(sketch(empty)));
	}

	@Test
	public void skipsNullLocationsAndClampsMercatorAt75Degrees() throws Exception {
		// Ice Station has a null location and lies north of the 75° limit.
		Belnero belnero = new Belnero(sketch(database(
				new Object[] { "Ice Station", null, 80.0 },
				new Object[] { "Polar Hut", "Peru", 76.0 },
				new Object[] { "Andes Lodge", "Peru", -10.0 })));
		// The row with a null location is left out of the match.
		assertArrayEquals(new String[] { "Polar Hut", "Andes Lodge" }, names(belnero.getProjectsByLocation("Peru")));
		// both lie beyond 75° north and so share the top edge
		assertEquals(0, belnero.getProjectByName("Polar Hut").y(), 0.01);
		assertEquals(0, belnero.getProjectByName("Ice Station").y(), 0.01);
	}
}
