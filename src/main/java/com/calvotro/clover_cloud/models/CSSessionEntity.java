/*
 * Holds the two values of the session reply as plain fields; the getters and setters read and
 * write them without any checks, so either value stays null until it is set.
 */
package com.calvotro.clover_cloud.models;

/**
 * Reply of the session request: the web session value and the cookie domain.
 */
public class CSSessionEntity {
    private String m_session;
    private String domain;

    public String getM_session() {
        return m_session;
    }

    public void setM_session(String m_session) {
        this.m_session = m_session;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

}
