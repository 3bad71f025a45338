--
-- otest.sql
-- Schema of the tables oTestPostgresqlFactory reads and writes
--
CREATE SEQUENCE IF NOT EXISTS loginsequence;

CREATE TABLE IF NOT EXISTS loginname (
	keyindex integer PRIMARY KEY DEFAULT nextval('loginsequence'),
	firstname varchar(64),
	lastname varchar(64)
);

CREATE TABLE IF NOT EXISTS news (
	id serial PRIMARY KEY,
	weight integer,
	title varchar(255),
	url varchar(255),
	enabled boolean,
	urltext varchar(255)
);
