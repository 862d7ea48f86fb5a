package com.velbefen.nongjinbao.entity;

/** The financing-news reply has the platform-news shape. */
public class FinancingDTO extends NewsDTO {
}
