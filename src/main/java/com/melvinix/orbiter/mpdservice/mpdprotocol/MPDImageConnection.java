package com.melvinix.orbiter.mpdservice.mpdprotocol;

/**
 * The second connection, kept apart for cover art so that large image transfers do not hold up
 * the queries and commands of the main connection.
 */
public class MPDImageConnection extends MPDConnection {
}
