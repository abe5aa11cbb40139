// Stand-in for the weather server that com.weather.widget.WeatherService asks: serves the reports
// of weather-cities.xml (beside this file) on 127.0.0.1, chosen by the city and unit of each request.
package com.weather.widget.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Stand-in for the weather server that com.weather.widget.WeatherService asks. It listens on
 * 127.0.0.1 at a free port and answers GET /weather?city=CODE&amp;u=c|f with the report of that
 * city from weather-cities.xml beside this file (stored in Celsius, converted when u=f), or 404
 * for a city it does not know. start() points the app at it through the system property
 * "weather.base.url".
 */
public final class WeatherStubServer {

    public static final String DATA_FILE = "stubs/com/weather/widget/stub/weather-cities.xml";

    private final HttpServer server;
    private final Document data;

    private WeatherStubServer(Document data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", this::handle);
    }

    /** Starts a server on the data file and sets "weather.base.url" to it. */
    public static WeatherStubServer start(File dataFile) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        WeatherStubServer stub = new WeatherStubServer(factory.newDocumentBuilder().parse(dataFile));
        stub.server.start();
        System.setProperty("weather.base.url", stub.baseUrl());
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/weather";
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("weather.base.url");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String city = query.get("city");
        boolean fahrenheit = "f".equalsIgnoreCase(query.get("u"));
        Element report = city == null ? null : find(city);
        byte[] body;
        int status;
        if (report == null) {
            status = 404;
            body = ("unknown city: " + city).getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            body = render(report, fahrenheit).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Element find(String city) {
        NodeList reports = data.getElementsByTagName("weather");
        for (int i = 0; i < reports.getLength(); i++) {
            Element report = (Element) reports.item(i);
            if (city.equalsIgnoreCase(report.getAttribute("code")) || city.equalsIgnoreCase(report.getAttribute("city"))) {
                return report;
            }
        }
        return null;
    }

    private static String render(Element stored, boolean fahrenheit) {
        Element report = (Element) stored.cloneNode(true);
        if (fahrenheit) {
            report.setAttribute("unit", "f");
            convert(report.getElementsByTagName("condition"), "temp");
            convert(report.getElementsByTagName("hour"), "high");
            convert(report.getElementsByTagName("hour"), "low");
        }
        try {
            StringWriter writer = new StringWriter();
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(report), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void convert(NodeList elements, String attribute) {
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            float celsius = Float.parseFloat(element.getAttribute(attribute));
            element.setAttribute(attribute, String.valueOf(Math.round(celsius * 9f / 5f + 32f)));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** Runs the server until the process ends; prints the address to point the app at. */
    public static void main(String[] args) throws Exception {
        WeatherStubServer stub = start(new File(args.length > 0 ? args[0] : DATA_FILE));
        System.out.println(stub.baseUrl());
    }
}
