CREATE TABLE projects (
  id INTEGER PRIMARY KEY,
  html_description TEXT,
  name TEXT,
  project_link TEXT,
  image_link TEXT,
  architects TEXT,
  architects_link TEXT,
  location TEXT,
  location_link TEXT,
  function TEXT,
  function_link TEXT,
  user TEXT,
  user_link TEXT,
  description TEXT,
  latitude REAL,
  longitude REAL,
  elevation REAL
);
INSERT INTO projects VALUES
(1, '<p>Model and renderings</p>', 'Harbour Library', 'https://example.org/p/1', 'https://example.org/i/1.jpg', 'Studio Meridian', 'https://example.org/a/meridian', 'Norway', '#norway', 'Library', 'library', 'ana', 'https://example.org/u/ana', 'A reading room on the quay.', 69.65, 18.96, 5),
(2, '<p>Sketches</p>', 'Dune Museum', 'https://example.org/p/2', 'https://example.org/i/2.jpg', 'Atelier Sol, Kasbah Works', 'https://example.org/a/sol, https://example.org/a/kasbah', 'Morocco', '#morocco', 'Museum', 'museum', 'ben', 'https://example.org/u/ben', 'Galleries dug into the sand.', 31.63, -8.0, 466),
(3, '<p>Photographs</p>', 'Riverside School', 'https://example.org/p/3', 'https://example.org/i/3.jpg', 'Studio Meridian', 'https://example.org/a/meridian', 'Brazil', '#brazil', 'Education', 'education', 'ana', 'https://example.org/u/ana', 'Classrooms under one roof by the river.', -22.9, -43.2, 10),
(4, '<p>Plans</p>', 'Canopy House', 'https://example.org/p/4', 'https://example.org/i/4.jpg', 'Ridge & Vale', 'https://example.org/a/ridge', 'Australia', '#australia', 'Housing', 'housing', 'cai', 'https://example.org/u/cai', 'A timber house beneath a steel canopy.', -33.87, 151.21, 30),
(5, '<p>Animation</p>', 'Lantern Tower', 'https://example.org/p/5', 'https://example.org/i/5.jpg', 'Ridge & Vale', 'https://example.org/a/ridge', 'Japan', '#japan', 'Office', 'office', 'cai', 'https://example.org/u/cai', 'Offices behind a glowing facade.', 35.68, 139.69, 40),
(6, '<p>Model</p>', 'Prairie Hall', 'https://example.org/p/6', 'https://example.org/i/6.jpg', 'Open Field Architects', 'https://example.org/a/openfield', 'Canada', '#canada', 'Museum', 'museum', 'dee', 'https://example.org/u/dee', 'A long hall for farm machines.', 53.55, -113.49, 645),
(7, '<p>Renderings</p>', 'Fjord Pavilion', 'https://example.org/p/7', 'https://example.org/i/7.jpg', 'Studio Meridian', 'https://example.org/a/meridian', 'Norway', '#norway', 'Museum', 'museum', 'ana', 'https://example.org/u/ana', 'A pavilion at the head of a fjord.', 60.39, 5.32, 12),
(8, '<p>Sections</p>', 'Coast Clinic', 'https://example.org/p/8', 'https://example.org/i/8.jpg', 'Atelier Sol, Kasbah Works', 'https://example.org/a/sol, https://example.org/a/kasbah', 'Chile', '#chile', 'Health', 'health', 'ben', 'https://example.org/u/ben', 'A clinic facing the Pacific.', -33.45, -70.67, 520);
