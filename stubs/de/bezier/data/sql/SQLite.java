/*
 * Stand-in for the SQLite class of BezierSQLib, a Processing library that no package registry
 * serves. It holds only the members that Belnero calls and hands the work on to sqlite-jdbc.
 */
package de.bezier.data.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import processing.core.PApplet;

public class SQLite {
	private String path;
	private Statement statement;
	
	/** result of the last query, null when it failed or gave no result set */
	public ResultSet result;
	
	/**
	 * @param _parent the sketch whose data folder holds the database
	 * @param _database file name of the database in the data folder
	 */
	public SQLite(PApplet _parent, String _database) {
		path = _parent.dataPath(_database);
	}
	
	/**
	 * Opens the database
	 * 
	 * @return whether the connection opened
	 */
	public boolean connect() {
		try {
			Connection connection = DriverManager.getConnection("jdbc:sqlite:" + path);
			statement = connection.createStatement();
			return true;
		} catch (SQLException e) {
			System.err.println("SQLite: " + e.getMessage());
			return false;
		}
	}
	
	/**
	 * Runs a statement and leaves its result set in result
	 * 
	 * @param _sql the statement
	 */
	public void query(String _sql) {
		result = null;
		try {
			if (statement.execute(_sql)) {
				result = statement.getResultSet();
			}
		} catch (SQLException e) {
			System.err.println("SQLite: " + e.getMessage());
		}
	}
}
