package dmc.jdbc.utility.transdata.xml;

import dmc.jdbc.utility.transdata.TransData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 *          XML을 Nova로 변환하기 위한 Default SAX ContentHandler
 */
public class XMLToNovaContentHandler implements ContentHandler {

    //
    // MEMBER
    //
    /**
     * Locator
     */
    protected Locator _locator = null;
    /**
     * Nova
     */
    protected TransData _nova = null;
    /**
     * Set to the latest element opened, and not reset when that element ends, so after an
     * endElement it may be a sibling or a closed node rather than the enclosing one.
     */
    protected TransData _currentNova = null;
    /**
     * Nova Depth
     */
    protected List _novaDepth = new ArrayList();

    //
    // INTERNAL APIs
    //
    /**
     * 변환된 Nova를 반환합니다.
     * @return Nova
     */
    public TransData getNova() {
        return _nova;
    }

    /**
     * Nova를 생성하여 추가합니다.
     * @param nodeName
     * @param attributes
     */
    protected void addNova(
            String nodeName,
            Attributes attributes) {

        //Nova 생성
        TransData nova = new TransData(nodeName);
        //Attributes 추가
        setNovaAttributes(nova, attributes);
        // The first element becomes the root and is pushed onto _novaDepth; every later element is
        // attached under whatever is currently at the top of the stack.
        addNova(nova);
        this._currentNova = nova;
    }

    /**
     * Nova를 추가합니다.
     * @param nova
     */
    protected void addNova(TransData nova) {

        //Nova를 추가합니다.
        if (this._nova == null) {
            //Nova가 없는 경우
            this._nova = nova;
            //Depth
            this._novaDepth.add(nova);
        } else {
            //Nova가 있는 경우
            addChildNova(nova);
        }
    }

    /**
     * 자식 Nova를 추가합니다.
     * @param nova 
     */
    protected void addChildNova(TransData nova) {

        // The last entry of _novaDepth is the innermost open element, so it becomes the parent. If
        // the stack is empty, for example after the root has closed, get(-1) throws and the JVM
        // exits.
        int currentDepth = _novaDepth.size() - 1;
        try {
            //Depth가 하나 올라가면서 Child Array Nova를 추가합니다.
            TransData parentNova = (TransData) _novaDepth.get(
                    currentDepth);
            // The child is attached before it is pushed, so this element becomes the parent of any
            // elements nested inside it.
            parentNova.addData(nova);
            //Depth
            _novaDepth.add(nova);
        } catch (Throwable th) {
            th.printStackTrace();
            // Any failure here ends the whole JVM with status 1 instead of returning an error to
            // the parser.
            System.exit(1);
        }
    }

    /**
     * Nova Attributes 설정
     */
    protected void setNovaAttributes(
            TransData nova,
            Attributes attributes) {


        // Only local names are used as keys, so attributes that differ only by namespace prefix
        // overwrite each other.
        int attrCount = attributes.getLength();
        String attrName = null;
        String attrValue = null;

        for (int c = 0; c < attrCount; c++) {

            try {

                //Attribute Name
                attrName = attributes.getLocalName(c);
                //Attribute Value
                attrValue = attributes.getValue(c);
                //Nova Attribute를 설정합니다.
                nova.setProperty(attrName, attrValue);
            } catch (Throwable th) {
                // A failure on any single attribute terminates the process rather than skipping
                // that attribute.
                th.printStackTrace();
                System.exit(1);
            }
        }//end for
    }//end setNovaAttributes

    //
    // ContentHandler APIs
    //
    /** 
     * setDocumentLocator : io.Reader로 부터의 파일의 현재의 위치의 문자, 줄, 열의 위
     * 치가 보관 유지
     * 
     * @param locator Locator 객체 
     */
    public void setDocumentLocator(Locator locator) {
        this._locator = locator;
    }

    /** 
     * startDocument : 문서의 시작시 무조건 호출
     * 
     * @throws SAXException SAXException
     */
    public void startDocument() throws SAXException {
    }

    /** 
     * endElement : element가 끝날 때마다 호출
     * 
     * @param uri 파라미터로 전달된 element의 namespace 명
     * @param localName URI를 제외한 Element 명, 즉 순수 element명
     * @param qualifiedName 파라미터로 전달된 element의 앞에 존재하는 namespace를 포
     * 함한 전체 명칭
     * @throws SAXException SAXException 
     */
    public void endElement(
            String uri,
            String localName,
            String qualifiedName)
            throws SAXException {

        // Pops one level for each closing tag, keeping _novaDepth in step with startElement. If
        // there are more end events than pushes, remove(-1) throws and the process exits.
        try {
            //Depth를 한개 Up합니다.
            int currentDepth = _novaDepth.size() - 1;
            // Once the root closes, the stack is empty while _nova still holds the finished tree
            // for getNova.
            _novaDepth.remove(currentDepth);
        } catch (Throwable th) {
            th.printStackTrace();
            System.exit(1);
        }

    }

    /** 
     * endDocument : 파싱이 종료 되는 시점에 단 한번 호출
     * 
     * @throws SAXException SAXException
     */
    public void endDocument() throws SAXException {
    }

    /** 
     * startPrefixMapping : 네임스페이스 매핑이 시작될 때 호출
     * 
     * @param prefix prefix, 네임스페이스를 지정하지 않는다면 "" 오게됨
     * @param uri prefix에 부여된 uri가 오게됨
     * @throws SAXException SAXException
     */
    public void startPrefixMapping(
            String prefix,
            String uri)
            throws SAXException {
    }

    /** 
     * endPrefixMapping : startPrefixMapping에 지정된 네임스페이스 매핑이 종료될 
     * 때 호출
     * 
     * @param prefix startPrefixMapping 메소드의 prefix 파라미터와 동일한 값이 넘어올 
     * 것
     * @throws SAXException SAXException
     */
    public void endPrefixMapping(String prefix) throws SAXException {
    }

    /** 
     * startElement : 태그를 만나거나 오브젝트가 시작될 때 호출
     * 
     * @param uri Namespace명, Namespce가 없다면 "" 값이 오게 됨
     * @param localName 네임스페이스 명을 제외한 element의 명이 옴
     * @param qualifiedName prefix:elementname 이 오게 되며 prefix가 없다면 localName
     * 만 단독으로 오게 됨
     * @param attributes attribute 정보들이 넘어옴. 이 객체의 getLocalName(), getValue()와 같은 
     * 메소드를 이용하면 원하는 정보를 구할 수 있다.
     * @throws SAXException SAXException
     */
    public void startElement(
            String uri,
            String localName,
            String qualifiedName,
            Attributes attributes)
            throws SAXException {

        //Nova를 추가합니다.
        addNova(
                localName, //엘리먼트명
                attributes); //사용자 Attributes
    }//end startElement

    /** 
     * characters : 문자열을 만날 때마다 호출
     * 
     * @param str String
     * @param start String 중 데이터로 인식된 문자열 중 시작 지점
     * @param end String 중 데이터로 인식된 문자열의 길이
     * @throws SAXException SAXException
     */
    public void characters(
            char[] str,
            int start,
            int end)
            throws SAXException {
    }

    /**
     * ignorableWhitespace
     * @param str char[]
     * @param start 시작 지점
     * @param end 길이
     * @throws SAXException
     */
    public void ignorableWhitespace(
            char[] str,
            int start,
            int end)
            throws SAXException {
    }

    /** 
     * processingInstruction : 어떤 처리작업이 필요할 때 엔진에 주는 명령어가 나오
     * 며 그 명령어를 해당 문서를 처리하는 애플리케이션에게 전달함
     * 
     * @param target 명령이 실행될 타겟명칭
     * @param data 타겟에게 넘겨줄 명령 및 데이터
     * @throws SAXException SAXException
     */
    public void processingInstruction(
            String target,
            String data)
            throws SAXException {
    }//end processingInstruction

    /** 
     * skippedEntity : SAXParser가 처리하지 못한 엔터티나 파라미터(namespace, dtd..)
     * 이 발견되었다면 발견즉시호출
     * 
     * @param name prefix:name 만약 prefix가 없다면 name만 단독으로 나옴
     * @throws SAXException SAXException
     */
    public void skippedEntity(String name) throws SAXException {
    }

}//end XMLToNovaContentHandler
