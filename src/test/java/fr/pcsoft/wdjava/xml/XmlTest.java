/*
 * Checks that QualifiedName equality and hash ignore case and prefix but not namespace, with a
 * null namespace equal to none. Also checks that DocumentBuilderHolder returns the same builder on
 * one thread and that this builder is namespace aware.
 */
package fr.pcsoft.wdjava.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.w3c.dom.Document;

public class XmlTest
{
	@Test
	public void qualifiedNamesCompareWithoutCaseNorPrefix()
	{
		QualifiedName element = new QualifiedName(XmlSchemaUris.NS_XMLSCHEMA_2001, "element", "xs");
		QualifiedName autre = new QualifiedName("HTTP://WWW.W3.ORG/2001/XMLSCHEMA", "Element", "xsd");
		assertEquals(element, autre);
		assertEquals(element.hashCode(), autre.hashCode());
		// The 2000 and 2001 schema namespaces differ, so the names are unequal.
		assertNotEquals(element, new QualifiedName(XmlSchemaUris.NS_XMLSCHEMA_2000, "element", "xs"));
		// no namespace is the empty namespace
		assertEquals(new QualifiedName("element"), new QualifiedName(null, "ELEMENT"));
	}

	@Test
	public void eachThreadHasItsNamespaceAwareBuilder() throws Exception
	{
		DocumentBuilderHolder holder = new DocumentBuilderHolder();
		// The namespace URI and local name below are only filled by a namespace-aware parse.
		assertSame(holder.get(), holder.get());
		Document doc = holder.get().parse(new ByteArrayInputStream(
				"<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"/>".getBytes(StandardCharsets.UTF_8)));
		assertEquals(XmlSchemaUris.NS_XMLSCHEMA_2001, doc.getDocumentElement().getNamespaceURI());
		assertEquals("schema", doc.getDocumentElement().getLocalName());
	}
}
